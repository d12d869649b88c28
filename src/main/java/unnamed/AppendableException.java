package unnamed;

import java.io.PrintStream;
import java.io.PrintWriter;

public final class AppendableException extends RuntimeException
{
	public AppendableException(String str)
	{
		this(str, null);
	}

	private AppendableException(String str, Throwable throwable)
	{
		// A null str falls back to the cause's message, or null when there is no cause.
		super(str == null ? (throwable == null ? null : throwable.getMessage()) : str, throwable);

		// Copies an AppendableException cause's details, so earlier appended info still prints;
		// 200 is spare capacity.
		if(throwable instanceof AppendableException)
		{
			String details = ((AppendableException)throwable).details.toString();
			this.details = new StringBuffer(details.length() + 200);
			this.details.append(details);
		}
		else
		{
			this.details = new StringBuffer(200);
		}
	}

	private AppendableException(Throwable throwable)
	{
		this(null, throwable);
	}

	/**
	 * Creates an {@code AppendableException} from the provided
	 * {@code Throwable}, and appends the additional information provided
	 * by the string {@code info}.
	 * @param throwable The original exception that was thrown.
	 * @param info A string containing additional exception information
	 * that will be printed out along with the original stacktrace.
	 */
	public static AppendableException withMessage(Throwable throwable, String info)
	{
		AppendableException exception;
		
		// An existing AppendableException is reused, so repeated calls add to one details buffer
		// instead of nesting.
		if(throwable instanceof AppendableException)
		{
			exception = (AppendableException)throwable;
		}
		else
		{
			exception = new AppendableException(throwable);
		}
		
		// The null check comes after wrapping, but throws before anything is appended.
		if(info == null)
		{
			throw new NullPointerException("str == null");
		}
		else
		{
			exception.details.append(info);
			// Each entry ends in a newline, so entries print on separate lines.
			if(!info.endsWith("\n"))
			{
				exception.details.append('\n');
			}
		}
		
		return exception;
	}

	@Override
	public final void printStackTrace(PrintStream stream)
	{
		// Details print after the normal trace.
		super.printStackTrace(stream);
		stream.println(details);
	}

	@Override
	public final void printStackTrace(PrintWriter writer)
	{
		super.printStackTrace(writer);
		writer.println(details);
	}

	private StringBuffer details;
}
