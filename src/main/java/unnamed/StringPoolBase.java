package unnamed;

import java.util.ArrayList;

/**
 * Base of the string pools of a resource table: lookups built on size and getStringItem, and the
 * reading of one pool string in UTF-8 or UTF-16 form.
 */
public abstract class StringPoolBase implements StringPoolInterface {

    @Override
    public int indexOf(String representation) {
        for (int i = 0, n = size(); i < n; i++) {
            if (getString(i).equals(representation))
                return i;
        }
        return -1;
    }

    @Override
    public Iterable<PoolString3> getStrings() {
        final int n = size();
        final ArrayList<PoolString3> list = new ArrayList<PoolString3>(n);
        for (int i = 0; i < n; i++)
            list.add(getStringItem(i));
        return list;
    }

    @Override
    public String getString(int index) {
        return getStringItem(index).getString();
    }

    /**
     * Reads the string stored at offset, or returns null when it cannot be read there. Leaves the
     * reader after the string's terminator.
     */
    static String readStringAt(BinaryReader reader, long offset, boolean utf8) {
        try {
            reader.seek(offset);
            if (utf8) {
                readUtf8Length(reader); // length in chars
                int length = readUtf8Length(reader);
                byte[] bytes = new byte[length];
                reader.readFully(bytes);
                if (reader.readByte() != 0)
                    return null;
                return new String(bytes, StringPoolInterface.UTF8_CHARSET);
            }
            int length = readUtf16Length(reader);
            byte[] bytes = new byte[length * 2];
            reader.readFully(bytes);
            if (reader.readShort() != 0)
                return null;
            return new String(bytes, StringPoolInterface.UTF16_CHARSET);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Returns the offset just after the terminator of the string stored at offset, or -1 when no
     * string can be read there.
     */
    static long findStringEnd(BinaryReader reader, long offset, boolean utf8) {
        if (readStringAt(reader, offset, utf8) == null)
            return -1;
        return reader.getSize();
    }

    /**
     * Encodes a length the way UTF-8 pool strings store it: one byte below 0x80, otherwise two
     * bytes with the high bit of the first set.
     */
    static byte[] encodeLength(int length) {
        if (length > 0x7F)
            return new byte[]{(byte) (0x80 | (length >>> 8)), (byte) length};
        return new byte[]{(byte) length};
    }

    private static int readUtf8Length(BinaryReader reader) {
        int length = reader.readByte() & 0xFF;
        if ((length & 0x80) != 0)
            length = ((length & 0x7F) << 8) | (reader.readByte() & 0xFF);
        return length;
    }

    private static int readUtf16Length(BinaryReader reader) {
        int length = reader.readUnsignedShort();
        if ((length & 0x8000) != 0)
            length = ((length & 0x7FFF) << 16) | reader.readUnsignedShort();
        return length;
    }
}
