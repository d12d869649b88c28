/*
 * Contract for a closeable reader of primitives, strings and byte ranges, with relative skip and
 * absolute seek; BinaryFileReader implements it over a file.
 */
package unnamed;

import java.io.Closeable;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public interface BinaryReader extends Closeable {

    Charset UTF_8 = Charset.forName("UTF-8");

    long getPosition();

    int[] readIntArray(int length);

    int readInt();

    long readLong();

    int readUnsignedShort();

    ByteBuffer readBufferAt(long position, int length);

    void skipInt();

    void skip(int n);

    void seek(long position);

    void readFully(byte[] into);

    short readShort();

    long getSize();

    String readString(int length);

    byte readByte();
}
