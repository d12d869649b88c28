/*
 * Adds a public int code to a FormattedException built from a message and its args.
 */
package unnamed;

public final class CodedException extends FormattedException
{
  public final int code;

  public CodedException(final int code, final String message, final Object... args)
  {
    super(message, args);
    this.code = code;
  }
}
