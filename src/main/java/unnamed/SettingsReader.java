package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads SettingsStore's file: big-endian values, with a running checksum over every byte read so
 * that verifyChecksum can compare it with the one stored at the end. Pairs with SettingsWriter.
 */
final class SettingsReader {
    /**
     * The underlying stream; available() tells whether entries are left.
     */
    final DataInputStream input;
    private int checksum;

    SettingsReader(InputStream stream) {
        input = new DataInputStream(stream);
    }

    private void update(int b) {
        checksum = checksum * 31 + (b & 0xFF);
    }

    private void update(byte[] bytes) {
        for (byte b : bytes) {
            update(b);
        }
    }

    byte readByte() throws IOException {
        byte value = input.readByte();
        update(value);
        return value;
    }

    short readShort() throws IOException {
        return (short) ((readByte() & 0xFF) << 8 | (readByte() & 0xFF));
    }

    int readInt() throws IOException {
        return (readShort() & 0xFFFF) << 16 | (readShort() & 0xFFFF);
    }

    long readLong() throws IOException {
        return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
    }

    byte[] readBytes(int length) throws IOException {
        byte[] bytes = new byte[length];
        input.readFully(bytes);
        update(bytes);
        return bytes;
    }

    /**
     * Reads the stored checksum and tells whether it matches the bytes read before it.
     */
    boolean verifyChecksum() throws IOException {
        int expected = checksum;
        return input.readInt() == expected;
    }
}
