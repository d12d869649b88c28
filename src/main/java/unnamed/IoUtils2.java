/*
 * Reads an InputStream either to its end or for an exact byte count, letting any IOException
 * escape unchanged without a throws clause. Neither method closes the stream, so the caller still
 * owns it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helps with IO.
 */
public final class IoUtils2
{
    public static byte[] readAll(InputStream stream)
    {
        try
        {
            byte[] buf = new byte[10240];
            ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();

            // read until the end of the stream
            while (true)
            {
                // A read may return fewer bytes than the buffer holds, so only count bytes are
                // copied, and -1 marks the end.
                int count = stream.read(buf);
                if (count == -1)
                {
                    break;
                }
                byteArrayStream.write(buf, 0, count);
            }
            return byteArrayStream.toByteArray();
        }
        catch (IOException e)
        {
            // rethrown unchanged without declaring IOException
            throw sneakyThrow(e);
        }
    }

    public static byte[] readFully(InputStream stream, int length)
    {
        try
        {
            byte[] buf = new byte[length];
            int numBytesReadToFill;
            int readOffset = 0;
            final int endOffset = length;
            // One read may fill only part of the array, so the loop keeps reading into the
            // unfilled tail until length bytes have arrived; a length of 0 returns an empty array
            // without reading.
            while ((numBytesReadToFill = endOffset - readOffset) > 0)
            {
                int addBytesRead = stream.read(buf, readOffset,
                        numBytesReadToFill);

                if (addBytesRead == -1)
                {
                    // The stream ended before length bytes arrived; the partly filled array is
                    // discarded.
                    throw new RuntimeException("unexpected EOF");
                }
                else
                {
                    readOffset += addBytesRead;
                }
            }
            return buf;
        }
        catch (IOException e)
        {
            throw sneakyThrow(e);
        }
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T
    {
        // Declared to return RuntimeException so callers can write throw sneakyThrow(e) and the
        // compiler sees that path end; the erased cast never fails, so the original exception
        // propagates.
        throw (T)throwable;
    }
}
