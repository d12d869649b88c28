/*
 * Writes big-endian values through a single writeByte, so every byte written, alone or inside a
 * short, int or long, also goes through the running checksum that SettingsReader recomputes when
 * reading.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes SettingsStore's file: big-endian values, keeping in checksum a running sum over every
 * byte written so far. Pairs with SettingsReader.
 */
final class SettingsWriter {
    final DataOutputStream out;
    int checksum;

    SettingsWriter(OutputStream stream) {
        out = new DataOutputStream(stream);
    }

    private void update(int b) {
        // Only the low byte counts, matching what DataOutputStream.writeByte writes: from 0, bytes
        // 0x12 then 0x34 give 18, then 18*31+52 = 610.
        checksum = checksum * 31 + (b & 0xFF);
    }

    void writeByte(int value) throws IOException {
        out.writeByte(value);
        update(value);
    }

    void writeShort(int value) throws IOException {
        writeByte(value >>> 8);
        writeByte(value);
    }

    void writeInt(int value) throws IOException {
        writeShort(value >>> 16);
        writeShort(value);
    }

    void writeLong(long value) throws IOException {
        writeInt((int) (value >>> 32));
        writeInt((int) value);
    }

    void writeBytes(byte[] bytes) throws IOException {
        out.write(bytes);
        for (byte b : bytes) {
            update(b);
        }
    }
}
