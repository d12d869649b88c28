/*
 * Parses one framed binary message from a stream. The frame holds a length, a version byte, a type
 * id, and a table mapping one-byte ids to offsets in the payload, followed by the payload itself.
 * Typed readers move a single cursor through the payload, either in sequence or after seekToId
 * jumps to an id's offset. Multi-byte values are little-endian.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public final class ApiResponse {

	private final byte[] data;
	private final byte version;
	private final int[] offsets;
	private final short[] ids;
	private int position;
	final short typeId;

	/**
	 * Versions above 112 carry four extra header bytes, which are skipped and subtracted from len.
	 * The 4 in the size formula covers the version, type id and count bytes. Example: len 20 with
	 * 2 ids leaves 20 - (2*5+4) = 6 payload bytes.
	 */
	public ApiResponse(final DataInputStream input) throws IOException {
		int len = input.readInt();// payload length
		version = input.readByte();
		if (version > 112) {
			input.skipBytes(4);
			len -= 4;
		}
		typeId = input.readShort();
		byte idsize = input.readByte();
		if (idsize < 0) {
			throw new IOException("Invalid id count: " + idsize);
		}
		offsets = new int[idsize];
		ids = new short[idsize];
		for (int i = 0; i < idsize; i++) {
			ids[i] = (short) (input.read() & 0xff);
			offsets[i] = input.readInt();
		}
		int size = len - (idsize * 5 + 4);
		if (size < 0) {
			throw new IOException("Invalid payload length: " + len);
		}
		data = readPayload(input, size);
	}

	/**
	 * Reads exactly size bytes in chunks of at most 8192, and throws EOFException if the stream
	 * ends early.
	 */
	private static byte[] readPayload(final DataInputStream input, final int size) throws IOException {
		final ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, 8192));
		final byte[] buf = new byte[8192];
		int remaining = size;
		while (remaining > 0) {
			int n = input.read(buf, 0, Math.min(remaining, buf.length));
			if (n < 0) {
				throw new EOFException();
			}
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	public final byte readByte() {
		return data[position++];
	}

	public final long readLongAt(final int code) {
		seekToId(code);
		return readLong();
	}

	/**
	 * The string is length-prefixed: an unsigned 16-bit byte count, followed by that many UTF-8
	 * bytes.
	 */
	public final String readUtf8() {
		try {
			return new String(readBytes(readUnsignedShort()), "UTF-8");
		} catch (final UnsupportedEncodingException e) {
			throw new ProtocolException(e.getMessage());
		}
	}

	public final byte readFirstByte() {
		seekToId(0);
		return readByte();
	}

	public final int readIntAt(final int code) {
		seekToId(code);
		return readInt();
	}

	/**
	 * The low word comes first. It is masked to unsigned so that its sign bit does not fill the
	 * high half.
	 */
	public final long readLong() {
		return (readInt() & 0xFFFFFFFFl) | (((long) readInt()) << 32);
	}

	/**
	 * Only ids 0..255 are accepted. The first matching table entry wins, and an absent id throws
	 * with the list of known ids.
	 */
	public final void seekToId(final int id) {
		if (id < 0 || id > 255) throw new ProtocolException("ID must between 0x00 to 0xFF");
		for (int i = 0; i < ids.length; i++) {
			if (ids[i] == id) {
				position = offsets[i];
				return;
			}
		}
		throw new ProtocolException(id + " not found " + Arrays.toString(ids));
	}

	/**
	 * Two bytes, low byte first; for example, the bytes 0x34 0x12 give 0x1234.
	 */
	public final int readUnsignedShort() {
		return data[position++] & 0xff | ((data[position++] & 0xff) << 8);
	}

	public final byte[] readBytes(final int i) {
		final byte[] bytes = new byte[i];
		System.arraycopy(data, position, bytes, 0, bytes.length);
		position += bytes.length;
		return bytes;
	}

	public final int readInt() {
		return data[position++] & 0xff | ((data[position++] & 0xff) << 8) |
				((data[position++] & 0xff) << 16) | ((data[position++] & 0xff) << 24);
	}

	public final String readStringAt(final int code) {
		seekToId(code);
		return readUtf8();
	}
}
