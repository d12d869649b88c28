package unnamed;

import android.util.Log;

import java.io.PrintStream;

/**
 * Logs caught exceptions that the app recovers from, so they still show in the log.
 */
public final class ErrorLogger {
    private static final String TAG = "MT";

    private ErrorLogger() {
    }

    /**
     * Prints the stack trace to the standard error stream; a null throwable is ignored.
     */
    public static void log(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    /**
     * Prints the stack trace to the given stream, for callers that show their own output.
     */
    public static void log(Throwable throwable, PrintStream out) {
        if (throwable != null) {
            throwable.printStackTrace(out);
        }
    }

    /**
     * Writes the throwable to the Android log at error level.
     */
    public static void logError(Throwable throwable) {
        if (throwable != null) {
            Log.e(TAG, String.valueOf(throwable.getMessage()), throwable);
        }
    }
}
