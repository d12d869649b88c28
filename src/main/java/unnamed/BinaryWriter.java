/*
 * Contract for a closeable writer of primitives, strings and byte blocks, with seek and skip;
 * DataWriter implements it with a growable little-endian byte array.
 */
package unnamed;

import java.io.Closeable;

public interface BinaryWriter extends Closeable {

    void align();

    void writeShort(int data);

    void writeLong(long data);

    long getPosition();

    void writeChar(char data);

    void writeByte(int data);

    void seek(long position);

    void writeStringFixed(String data, int capacity);

    void writeShort(short data);

    void writeBoolean(boolean data);

    void writeBytes(byte[] data);

    void writeInts(int[] data);

    void writeInt(int data);

    void skip(int n);
}
