/*
 * Builds binary data in memory in a growable byte array and writes every multi-byte value low byte
 * first. Two cursors work together: position is where the next write lands, and length is the
 * high-water mark of written bytes. Each write moves position forward and raises length when it
 * goes past it. seek can move position back to overwrite earlier bytes without shrinking length.
 * The export methods toByteArray, writeTo and toTrimmedArray use only the first length bytes. Each
 * write calls ensureCapacity before indexing.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

public final class DataWriter implements BinaryWriter {

    /**
     * Backing array; its capacity can exceed length, and bytes past length are not part of the
     * output.
     */
    public byte[] buffer;

    /**
     * Count of meaningful bytes, the largest position reached by any write or skip.
     */
    private int length;

    private int position;

    public DataWriter() {
        this(1024);
    }

    public DataWriter(final int initialSize) {
        buffer = new byte[initialSize];
        position = length = 0;
    }

    /**
     * Grows to double the current capacity, or to minCapacity when doubling is not enough: 1024
     * needing 1030 becomes 2048, and 1024 needing 5000 becomes 5000. The tests use differences
     * rather than direct comparisons so they stay correct when sums overflow. A negative
     * minCapacity means position + n wrapped past Integer.MAX_VALUE, which ends in
     * OutOfMemoryError. The target is held to Integer.MAX_VALUE - 8 unless more is strictly
     * required.
     */
    private void ensureCapacity(final int minCapacity) {
        if (minCapacity - buffer.length > 0) {
            int newCapacity = buffer.length << 1;

            if (newCapacity - minCapacity < 0) {
                newCapacity = minCapacity;
            }

            if (newCapacity - (Integer.MAX_VALUE - 8) > 0) {
                if (minCapacity < 0) {
                    throw new OutOfMemoryError();
                }

                newCapacity = minCapacity > Integer.MAX_VALUE - 8 ? Integer.MAX_VALUE : Integer.MAX_VALUE - 8;
            }

            buffer = Arrays.copyOf(buffer, newCapacity);
        }
    }

    @Override
    public final void align() {
        // Moves forward exactly 4 bytes through skip, whatever the current position is.
        skip(4);
    }

    @Override
    public final synchronized void writeShort(final int value) {
        ensureCapacity(position + 2);
        // Only the low 16 bits of the int are stored.
        buffer[position++] = (byte) (value & 0xff);
        buffer[position++] = (byte) ((value >>> 8) & 0xff);

        if (position > length) {
            length = position;
        }
    }

    @Override
    public final synchronized void writeLong(final long value) {
        ensureCapacity(position + 8);

        buffer[position++] = (byte) (value & 0xff);
        buffer[position++] = (byte) ((value >>> 8) & 0xff);
        buffer[position++] = (byte) ((value >>> 16) & 0xff);
        buffer[position++] = (byte) ((value >>> 24) & 0xff);
        buffer[position++] = (byte) ((value >>> 32) & 0xff);
        buffer[position++] = (byte) ((value >>> 40) & 0xff);
        buffer[position++] = (byte) ((value >>> 48) & 0xff);
        buffer[position++] = (byte) ((value >>> 56) & 0xff);

        if (position > length) {
            length = position;
        }
    }

    /**
     * Length-prefixed block: a 4-byte little-endian count followed by the bytes, so an empty array
     * writes just four zero bytes.
     */
    public final synchronized void writeByteArray(final byte[] data) {
        writeInt(data.length);
        write(data, 0, data.length);
    }

    @Override
    public final void close() {
        // No-op
    }

    @Override
    public final synchronized long getPosition() {
        return position;
    }

    @Override
    public final synchronized void writeChar(final char value) {
        ensureCapacity(position + 2);
        buffer[position++] = (byte) (value & 0xff);
        buffer[position++] = (byte) ((value >>> 8) & 0xff);

        if (position > length) {
            length = position;
        }
    }

    public final void writeFloat(final float value) {
        writeInt(Float.floatToIntBits(value));
    }

    @Override
    public final synchronized void writeByte(final int value) {
        ensureCapacity(position + 1);
        buffer[position++] = (byte) value;

        if (position > length) {
            length = position;
        }
    }

    @Override
    public final synchronized void seek(final long position) {
        // -1 is a sentinel that moves position to the end of the written data, for appending after
        // an overwrite.
        if (position == -1) {
            this.position = length;
            return;
        }

        // Position may equal length but may not go past it; use skip to extend the data.
        if (position < 0 || position > length) {
            throw new IndexOutOfBoundsException();
        }

        this.position = (int) position;
    }

    public final synchronized void writeTo(final OutputStream destination) {
        try {
            destination.write(buffer, 0, length);
        } catch (final Throwable e) {
            // rethrow lets an IOException from the stream pass out unchecked instead of being
            // wrapped.
            throw rethrow(e);
        }
    }

    public final synchronized void writeString(final String data) {
        // A null string and an empty string both produce only a zero length prefix, so a reader
        // cannot tell them apart.
        if (data == null) {
            writeInt(0);
        } else {
            writeByteArray(data.getBytes(BinaryReader.UTF_8));
        }
    }

    @Override
    public final synchronized void writeStringFixed(final String data, final int capacity) {
        // Writes exactly capacity UTF-16 code units: the first capacity chars, with longer strings
        // cut short, then zero units for any shortfall. Example: "ab" with capacity 5 writes 4
        // bytes of text and 6 zero bytes, 10 in all; BinaryFileReader.readString reads this layout
        // back.
        final char[] bytes = data.toCharArray();
        int n = capacity;

        int i;
        for (i = 0; i < bytes.length && n != 0; i++, n--) {
            writeChar(bytes[i]);
        }

        if (n > 0) {
            final int diff = n * 2;
            ensureCapacity(position + diff);
            // The padding is zeroed explicitly because after a backward seek the buffer may still
            // hold older bytes here.
            Arrays.fill(buffer, position, position + diff, (byte) 0);
            position += diff;

            if (position > length) {
                length = position;
            }
        }
    }

    @Override
    public final synchronized void writeShort(final short data) {
        ensureCapacity(position + 2);
        buffer[position++] = (byte) (data & 0xff);
        buffer[position++] = (byte) ((data >>> 8) & 0xff);

        if (position > length) {
            length = position;
        }
    }

    @Override
    public final void writeBoolean(final boolean data) {
        // True is stored as 0xff, not 1.
        writeByte(data ? 0xff : 0);
    }

    @Override
    public final void writeBytes(final byte[] data) {
        write(data, 0, data.length);
    }

    public final synchronized void write(final byte[] data, final int offset, final int length) {
        // The last test is written as a difference so that an offset + length which overflows int
        // is still rejected.
        if (offset < 0 || offset > data.length || length < 0 || offset + length - data.length > 0) {
            throw new IndexOutOfBoundsException();
        }

        // The parameter length hides the field, so below the field is reached as this.length.
        ensureCapacity(position + length);
        System.arraycopy(data, offset, buffer, position, length);
        position += length;

        if (position > this.length) {
            this.length = position;
        }
    }

    @Override
    public final synchronized void writeInts(final int[] data) {
        // Reserves 4 bytes per element in one call, so the loop can index without further growth
        // checks.
        ensureCapacity(position + (data.length * (Integer.SIZE / 8)));

        for (final int element : data) {
            buffer[position++] = (byte) (element & 0xff);
            buffer[position++] = (byte) ((element >>> 8) & 0xff);
            buffer[position++] = (byte) ((element >>> 16) & 0xff);
            buffer[position++] = (byte) ((element >>> 24) & 0xff);
        }

        if (position > length) {
            length = position;
        }
    }

    public final synchronized byte[] toTrimmedArray() {
        try {
            // the call may throw IOException without declaring it
            if (false) {
                throw (IOException) null;
            }
            // Passes the buffer together with the written length, so bytes past length are left
            // out; an IOException comes back wrapped in RuntimeException.
            return GzipUtil.gzipPrefix(buffer, length);
        } catch (final IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * High-water mark; getPosition can be lower after a backward seek.
     */
    public final synchronized int size() {
        return length;
    }

    @Override
    public final synchronized void writeInt(final int value) {
        ensureCapacity(position + 4);

        buffer[position++] = (byte) (value & 0xff);
        buffer[position++] = (byte) ((value >>> 8) & 0xff);
        buffer[position++] = (byte) ((value >>> 16) & 0xff);
        buffer[position++] = (byte) ((value >>> 24) & 0xff);

        if (position > length) {
            length = position;
        }
    }

    @Override
    public final synchronized void skip(final int n) {
        // Skipped bytes keep whatever the buffer already holds there: zero in newly grown space,
        // old data after a backward seek.
        ensureCapacity(position + n);
        position += n;

        if (position > length) {
            length = position;
        }
    }

    public final synchronized byte[] toByteArray() {
        // A fresh array of exactly length bytes that later writes do not change.
        return Arrays.copyOf(buffer, length);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
