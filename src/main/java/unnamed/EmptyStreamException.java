/*
 * The StreamException case where a stream had no elements.
 */
package unnamed;

public final class EmptyStreamException extends StreamException
{
    public EmptyStreamException(String message)
    {
        super(message);
    }
}
