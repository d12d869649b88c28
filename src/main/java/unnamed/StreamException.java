/*
 * Unchecked stream error; getMessage returns the message field, not RuntimeException's own
 * message.
 */
package unnamed;

public class StreamException extends RuntimeException
{
    public String message;
    public StreamException(String message)
    {
        this.message = message;
    }

    @Override
    public String getMessage()
    {
        if (message != null) {
            return message;
        } else {
            return null;
        }
    }
}
