/*
 * Transport over a Java input or output stream; null streams, IOExceptions and end of stream all
 * surface as TransportException.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lombok.SneakyThrows;

public final class StreamTransport extends Transport {
	protected InputStream inputStream = null;
	protected OutputStream outputStream = null;

	/**
	 * Both streams stay null, so reads and writes throw until a subclass sets them.
	 */
	protected StreamTransport() {
		
	}

	/**
	 * Only the output side is set, so read throws on this instance.
	 */
	public StreamTransport(OutputStream outputStream) {
		this.outputStream = outputStream;
	}

	@Override
	@SneakyThrows
	public final void write(byte[] buffer, int offset, int length) {
        if (outputStream == null)
            throw new TransportException("Cannot write to null outputStream");
        try {
            outputStream.write(buffer, offset, length);
        } catch (IOException e) {
            throw new TransportException(e);
        }
    }

	@Override
	@SneakyThrows
	public final int read(byte[] buffer, int offset, int length) {
        if (inputStream == null)
            throw new TransportException("Cannot read from null inputStream");
        int bytesRead = 0;
        try {
            bytesRead =  inputStream.read(buffer, offset, length);
        } catch (IOException e) {
            throw new TransportException(e);
        }
        // InputStream.read returns -1 at end of stream, which throws here instead of being
        // returned; a count of 0 is passed back as is.
        if (bytesRead < 0)
            throw new TransportException((byte) 0);
        return bytesRead;
    }
}
