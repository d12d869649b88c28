/*
 * Unchecked exception whose message is built with String.format and which carries a separate
 * buffer of context lines; printStackTrace prints those lines after the trace. wrap adds lines to
 * an existing FormattedException instead of nesting a new one, so context from each level gathers
 * in one object.
 */
package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public class FormattedException
extends RuntimeException {
    private StringBuffer message;

    public FormattedException(String format, Object ... args) {
        this(null, format, args);
    }

    private FormattedException(Throwable cause) {
        this(cause, null);
    }

    public FormattedException(Throwable cause, String format, Object ... args) {
        // With no format the cause's message is used, and with neither a format nor a cause the
        // message is null.
        super(format != null ? String.format(format, args) : (cause != null ? cause.getMessage() : null), cause);
        // Copies the cause's context lines so that the wrapping exception still prints them.
        if (cause instanceof FormattedException) {
            String oldMessage = ((FormattedException)cause).message.toString();
            this.message = new StringBuffer(oldMessage.length() + 200);
            this.message.append(oldMessage);
        } else {
            this.message = new StringBuffer(200);
        }
    }

    public static FormattedException wrap(Throwable cause, String format, Object ... args) {
        FormattedException e2 = cause instanceof FormattedException ? (FormattedException)cause : new FormattedException(cause);
        e2.append(String.format(format, args));
        return e2;
    }

    public final void append(String str) {
        if (str == null) {
            throw new NullPointerException("str == null");
        }
        this.message.append(str);
        // Adds a newline only when str lacks one, so each entry starts on its own line.
        if (!str.endsWith("\n")) {
            this.message.append('\n');
        }
    }

    @Override
    public void printStackTrace(PrintStream err) {
        super.printStackTrace(err);
        err.println(this.message);
    }

    @Override
    public void printStackTrace(PrintWriter err) {
        super.printStackTrace(err);
        err.println(this.message);
    }
}
