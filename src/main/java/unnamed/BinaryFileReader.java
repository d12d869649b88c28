/*
 * Reads little-endian primitives and fixed-width UTF-16 strings from a file through a
 * RandomFileReader. Each multi-byte read fills the shared 8-byte scratch buffer via readFully and
 * then builds the value low byte first, so the methods that touch it are synchronized on the
 * instance. Sequential reads move forward from the current position. seek and readBufferAt first
 * jump to an absolute offset, and close releases the underlying reader.
 */
package unnamed;

import java.io.File;
import java.nio.ByteBuffer;

public final class BinaryFileReader implements BinaryReader {

    /**
     * Scratch space reused by every primitive read; 8 bytes fits the widest value, a long.
     */
    private final byte[] buffer = new byte[8];

    private RandomFileReader reader;

    public BinaryFileReader(final File path) {
        reader = new RandomFileReader(path);
    }

    /**
     * Two bytes taken as a little-endian UTF-16 code unit: bytes 0x41 0x00 give 'A'.
     */
    private synchronized char readChar() {
        reader.readFully(buffer, 2);
        return (char) (((buffer[1] & 0xff) << 8) | (buffer[0] & 0xff));
    }

    @Override
    public final synchronized long getPosition() {
        return reader.remaining();
    }

    @Override
    public final synchronized int[] readIntArray(final int count) {
        // A fresh array, not the scratch field that this local name hides; each element is one
        // readInt, so count ints consume 4 * count bytes.
        final int[] buffer = new int[count];
        for (int i = 0; i < count; i++) {
            buffer[i] = readInt();
        }
        return buffer;
    }

    @Override
    public final synchronized int readInt() {
        reader.readFully(buffer, 4);
        // The top byte is left unmasked so its sign carries into the result: bytes FF FF FF FF
        // give -1 and bytes 01 00 00 00 give 1.
        return ((buffer[3] << 24) | ((buffer[2] & 0xff) << 16) | ((buffer[1] & 0xff) << 8) | (buffer[0] & 0xff));
    }

    @Override
    public final synchronized long readLong() {
        reader.readFully(buffer, 8);

        // The top byte is cast to long before shifting, because an int shifted by 56 would wrap to
        // a shift by 24. The 0xffL masks widen the lower bytes without sign extension.
        return (((long) buffer[7] << 56) | ((buffer[6] & 0xffL) << 48) | ((buffer[5] & 0xffL) << 40)
            | ((buffer[4] & 0xffL) << 32) | ((buffer[3] & 0xffL) << 24) | ((buffer[2] & 0xffL) << 16)
            | ((buffer[1] & 0xffL) << 8) | (buffer[0] & 0xffL));
    }

    @Override
    public final synchronized int readUnsignedShort() {
        reader.readFully(buffer, 2);
        // The masked bytes keep the result in 0..65535. readShort casts the same value to short,
        // so FF FF becomes -1 there.
        return (((buffer[1] & 0xff) << 8) | (buffer[0] & 0xff));
    }

    @Override
    public final void close() {
        reader.close();
    }

    @Override
    public final synchronized ByteBuffer readBufferAt(final long offset, final int length) {
        // Jumps to the absolute offset, reads exactly length bytes and wraps the fresh array; no
        // earlier position is restored afterwards.
        final byte[] result = new byte[length];
        reader.seek(offset);
        reader.readFully(result, result.length);
        return ByteBuffer.wrap(result);
    }

    @Override
    public final synchronized void skipInt() {
        reader.skip(4);
    }

    @Override
    public final synchronized void skip(final int offset) {
        // Moves relative to the current position, unlike seek, which is absolute.
        reader.skip(offset);
    }

    @Override
    public final synchronized void seek(final long offset) {
        reader.seek(offset);
    }

    @Override
    public final synchronized void readFully(final byte[] destination) {
        reader.readFully(destination, destination.length);
    }

    @Override
    public final synchronized short readShort() {
        reader.readFully(buffer, 2);
        return (short) (((buffer[1] & 0xff) << 8) | (buffer[0] & 0xff));
    }

    @Override
    public final synchronized long getSize() {
        return reader.getPosition();
    }

    @Override
    public final synchronized String readString(final int length) {
        // Reads up to length code units, stops early at a zero char, then skips the unread rest of
        // the field. Example: length 5 over 'a', 'b', 0 appends two chars; next is 2 when the zero
        // is read, and skip(4) passes the last two units, 10 bytes in all.
        // DataWriter.writeStringFixed writes fields of this shape.
        final StringBuilder builder = new StringBuilder(16);

        int remaining = length;
        int next;

        while (true) {
            // next is set before the checks so that, after the terminator break, it holds the
            // count of units still unread.
            next = remaining - 1;

            if (remaining == 0) {
                break;
            }

            final char currentChar = readChar();

            if (currentChar == 0) {
                break;
            }

            builder.append(currentChar);
            remaining = next;
        }

        reader.skip(next * 2);
        return builder.toString();
    }

    @Override
    public final synchronized byte readByte() {
        return reader.readByte();
    }
}
