package unnamed;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Editable string pool of a binary XML file or a resource package. Strings keep their order, so
 * an index read from the file stays valid; new strings are appended. Span data of styled strings
 * is kept as read and written back unchanged.
 */
public final class StringPool extends StringPoolBase {
    public final ArrayList<PoolString> strings = new ArrayList<>();
    public boolean useUtf8;
    private final HashMap<String, PoolString> plainStrings = new HashMap<>();

    /**
     * Reads a pool chunk at the reader's position and leaves the reader after it.
     */
    public static StringPool read(BinaryReader reader) {
        StringPoolChunk chunk = new StringPoolChunk(reader);
        long end = reader.getSize();
        StringPool pool = new StringPool();
        pool.useUtf8 = chunk.isUtf8();
        for (int i = 0, n = chunk.size(); i < n; i++) {
            PoolString3 item = chunk.getStringItem(i);
            pool.append(item.getString(), item.hasStyles() ? item.getStyles() : null);
        }
        reader.seek(end);
        return pool;
    }

    private PoolString append(String value, int[] styles) {
        PoolString string = new PoolString(this, value, styles);
        strings.add(string);
        if (styles == null && !plainStrings.containsKey(value))
            plainStrings.put(value, string);
        return string;
    }

    /** Appends value as a new string, even if the pool holds it already. */
    public final PoolString add(String value) {
        return append(value, null);
    }

    /** Returns the unstyled string equal to value, appending it when there is none. */
    public final PoolString findOrAdd(String value) {
        PoolString string = plainStrings.get(value);
        // An entry edited with setValue no longer matches its key.
        if (string != null && string.value.equals(value) && strings.contains(string))
            return string;
        plainStrings.remove(value);
        for (PoolString s : strings) {
            if (!s.hasStyles() && s.value.equals(value)) {
                plainStrings.put(value, s);
                return s;
            }
        }
        return add(value);
    }

    public final String get(int index) {
        return strings.get(index).value;
    }

    @Override
    public final int size() {
        return strings.size();
    }

    @Override
    public final PoolString3 getStringItem(int index) {
        return strings.get(index);
    }

    @Override
    public final boolean isUtf8() {
        return useUtf8;
    }

    /**
     * Writes the pool as a ResStringPool chunk. Styles are written for the leading run of styled
     * strings, which is where aapt puts them and where read keeps them; stylesFirst does not change
     * the output.
     */
    public final void write(BinaryWriter writer, boolean stylesFirst) {
        final int count = strings.size();
        int styleCount = 0;
        while (styleCount < count && strings.get(styleCount).hasStyles())
            styleCount++;
        final Charset charset = useUtf8 ? UTF8_CHARSET : UTF16_CHARSET;

        // String data with the offset of each string.
        java.io.ByteArrayOutputStream data = new java.io.ByteArrayOutputStream();
        int[] stringOffsets = new int[count];
        for (int i = 0; i < count; i++) {
            stringOffsets[i] = data.size();
            String value = strings.get(i).value;
            byte[] bytes = value.getBytes(charset);
            if (useUtf8) {
                writeUtf8Length(data, value.length());
                writeUtf8Length(data, bytes.length);
                data.write(bytes, 0, bytes.length);
                data.write(0);
            } else {
                int length = value.length();
                if (length > 0x7FFF) {
                    writeShort(data, 0x8000 | (length >>> 16));
                    writeShort(data, length & 0xFFFF);
                } else {
                    writeShort(data, length);
                }
                data.write(bytes, 0, bytes.length);
                writeShort(data, 0);
            }
        }
        while (data.size() % 4 != 0)
            data.write(0);

        // Span data: each style's triples, then -1; the section ends with two more -1.
        java.io.ByteArrayOutputStream styleData = new java.io.ByteArrayOutputStream();
        int[] styleOffsets = new int[styleCount];
        for (int i = 0; i < styleCount; i++) {
            styleOffsets[i] = styleData.size();
            for (int v : strings.get(i).styles)
                writeInt(styleData, v);
            writeInt(styleData, -1);
        }
        if (styleCount > 0) {
            writeInt(styleData, -1);
            writeInt(styleData, -1);
        }

        final int headerSize = 28;
        final int stringsStart = headerSize + count * 4 + styleCount * 4;
        final int stylesStart = styleCount > 0 ? stringsStart + data.size() : 0;
        final int size = stringsStart + data.size() + styleData.size();

        writer.writeShort(0x0001);
        writer.writeShort(headerSize);
        writer.writeInt(size);
        writer.writeInt(count);
        writer.writeInt(styleCount);
        writer.writeInt(useUtf8 ? 0x100 : 0);
        writer.writeInt(stringsStart);
        writer.writeInt(stylesStart);
        writer.writeInts(stringOffsets);
        writer.writeInts(styleOffsets);
        writer.writeBytes(data.toByteArray());
        writer.writeBytes(styleData.toByteArray());
    }

    private static void writeUtf8Length(java.io.ByteArrayOutputStream out, int length) {
        if (length > 0x7F)
            out.write(0x80 | (length >>> 8));
        out.write(length & 0xFF);
    }

    private static void writeShort(java.io.ByteArrayOutputStream out, int value) {
        out.write(value & 0xFF);
        out.write((value >>> 8) & 0xFF);
    }

    private static void writeInt(java.io.ByteArrayOutputStream out, int value) {
        writeShort(out, value & 0xFFFF);
        writeShort(out, value >>> 16);
    }
}
