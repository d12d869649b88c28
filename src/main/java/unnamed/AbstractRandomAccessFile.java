package unnamed;

/**
 * Base of the random-access files the archive readers open (a plain file, or a storage Uri
 * through FileDescriptorSource). It keeps the read/write position; subclasses read at it with
 * readRaw and write at it with writeRange.
 */
public abstract class AbstractRandomAccessFile implements ChildFile {
    /** Current read/write position. */
    protected long position;
    /** Length remembered by getLength; -1 after a write, so it is asked again. */
    protected long cachedSize = -1;

    /**
     * Reads up to len bytes at position without moving it; returns the count read, 0 or -1 at
     * the end of the file.
     */
    protected abstract int readRaw(byte[] b, int off, int len);

    @Override
    public int getPosition() {
        return (int) position;
    }

    @Override
    public void seek(long position) {
        this.position = position;
    }

    /** Byte at the given position, or -1 past the end; the current position is not moved. */
    @Override
    public int readByte(int at) {
        byte[] one = new byte[1];
        long saved = position;
        position = at;
        int n = readRaw(one, 0, 1);
        position = saved;
        return n > 0 ? one[0] & 0xff : -1;
    }

    /** Reads at the current position and moves it on; returns -1 at the end of the file. */
    @Override
    public int read(byte[] buffer, int offset, int length) {
        if (length == 0) return 0;
        int n = readRaw(buffer, offset, length);
        if (n <= 0) return -1;
        position += n;
        return n;
    }

    @Override
    public long getLength() {
        if (cachedSize < 0) cachedSize = getSize();
        return cachedSize;
    }

    @Override
    public void write(byte[] containing) {
        writeRange(containing, 0, containing.length);
    }

    /** Writes the buffer at the given file offset and moves the position past it. */
    @Override
    public void writeAt(byte[] buffer, int offset) {
        position = offset;
        writeRange(buffer, 0, buffer.length);
    }
}
