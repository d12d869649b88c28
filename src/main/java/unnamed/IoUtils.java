package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers: closing without checked exceptions and reading a stream or file to its end.
 * IoUtils2 holds the unchecked reading helpers that readAll hands on to.
 */
public final class IoUtils {

    private IoUtils() {
    }

    /**
     * Closes a stream if it is not null; a failure to close is logged and otherwise ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Closes a stream if it is not null, ignoring any failure.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Reads the stream to its end; an IOException escapes unchecked. The stream is not closed.
     */
    public static byte[] readAll(InputStream stream) {
        return IoUtils2.readAll(stream);
    }

    /**
     * Reads the stream to its end. The stream is not closed.
     */
    public static byte[] readStream(InputStream stream) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = stream.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
        return output.toByteArray();
    }

    /**
     * Same as readStream.
     */
    public static byte[] readBytes(InputStream stream) throws IOException {
        return readStream(stream);
    }

    /**
     * Same as readStream.
     */
    public static byte[] readFully(InputStream stream) throws IOException {
        return readStream(stream);
    }

    /**
     * Reads a whole file, or returns null when it is longer than maxLength bytes.
     */
    public static byte[] readBytes(File file, int maxLength) throws IOException {
        if (file.length() > maxLength) {
            return null;
        }
        FileInputStream stream = new FileInputStream(file);
        try {
            return readStream(stream);
        } finally {
            closeQuietly(stream);
        }
    }
}
