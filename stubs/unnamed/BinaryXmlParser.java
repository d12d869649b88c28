package unnamed;

import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

import lombok.SneakyThrows;

/**
 * Pull parser for Android binary XML (AXML), after the AXmlResourceParser of android4me, which no
 * registry serves. Events as in XmlPullParser: 0 start of document, 1 end of document, 2 start
 * tag, 3 end tag, 4 text. The whole input is read into memory by {@link #open}.
 * <p>
 * For a start tag, {@link #attributes} holds five ints per attribute (see
 * {@link #getAttributeOffset}): namespace URI string index (-1 for none), name string index, raw
 * value string index (-1 for none), value type and value data. {@link #nameIndex} is the string
 * index of the tag name, or of the text for a text event.
 */
public final class BinaryXmlParser {
    private static final int CHUNK_XML = 0x0003;
    private static final int CHUNK_STRING_POOL = 0x0001;
    private static final int CHUNK_RESOURCE_IDS = 0x0180;
    private static final int CHUNK_START_NAMESPACE = 0x0100;
    private static final int CHUNK_END_NAMESPACE = 0x0101;
    private static final int CHUNK_START_TAG = 0x0102;
    private static final int CHUNK_END_TAG = 0x0103;
    private static final int CHUNK_TEXT = 0x0104;

    /** Five ints per attribute of the current start tag. */
    public int[] attributes = new int[0];
    /** String index of the current tag name or text. */
    public int nameIndex = -1;
    /** Namespace declarations in scope. */
    public final NamespaceStack namespaceStack = new NamespaceStack();

    private StringPoolInterface pool;
    private byte[] data;
    private int position;
    private int[] resourceIds = new int[0];
    private int event = -1;
    private int depth;
    private int namespaceIndex = -1;

    /** Opens a whole binary XML file: header, string pool, then the nodes. */
    public void open(InputStream in) throws IOException {
        byte[] bytes = readAll(in);
        if (bytes.length < 8 || readShort(bytes, 0) != CHUNK_XML)
            throw new IOException("Not a binary XML file");
        int headerSize = readShort(bytes, 2);
        if (readShort(bytes, headerSize) != CHUNK_STRING_POOL)
            throw new IOException("String pool expected");
        int poolSize = readInt(bytes, headerSize + 4);
        StateReader reader = new StateReader(Arrays.copyOfRange(bytes, headerSize, headerSize + poolSize));
        StringPool stringPool = StringPool.read(reader);
        start(stringPool, bytes, headerSize + poolSize);
    }

    /** Same as {@link #open(InputStream)}. */
    public void setInput(InputStream in) throws IOException {
        open(in);
    }

    /** Opens the nodes that follow a string pool that was read before. */
    public void open(InputStream in, StringPool stringPool) throws IOException {
        start(stringPool, readAll(in), 0);
    }

    public void close() {
        data = null;
        event = 1;
    }

    private void start(StringPoolInterface stringPool, byte[] bytes, int offset) {
        pool = stringPool;
        data = bytes;
        position = offset;
        resourceIds = new int[0];
        event = -1;
        depth = 0;
        nameIndex = -1;
        namespaceIndex = -1;
        attributes = new int[0];
        namespaceStack.reset();
    }

    /** Reads the next event; a malformed chunk throws an IOException (not declared). */
    @SneakyThrows
    public int next() {
        if (data == null)
            throw new IOException("Parser is not open");
        if (event == -1)
            return event = 0;
        if (event == 1)
            return 1;
        if (event == 3)
            depth--;
        while (position + 8 <= data.length) {
            int start = position;
            int type = readShort(data, start);
            int headerSize = readShort(data, start + 2);
            int size = readInt(data, start + 4);
            if (size < 8 || start + size > data.length)
                throw new IOException("Bad chunk at " + start);
            position = start + size;
            switch (type) {
                case CHUNK_RESOURCE_IDS: {
                    int count = (size - headerSize) / 4;
                    resourceIds = new int[count];
                    for (int i = 0; i < count; i++)
                        resourceIds[i] = readInt(data, start + headerSize + i * 4);
                    break;
                }
                case CHUNK_START_NAMESPACE:
                    namespaceStack.push(readInt(data, start + 16), readInt(data, start + 20));
                    break;
                case CHUNK_END_NAMESPACE:
                    namespaceStack.pop();
                    break;
                case CHUNK_START_TAG: {
                    int p = start + 16;
                    namespaceIndex = readInt(data, p);
                    nameIndex = readInt(data, p + 4);
                    int attrStart = readShort(data, p + 8);
                    int attrSize = readShort(data, p + 10);
                    int count = readShort(data, p + 12);
                    attributes = new int[count * 5];
                    for (int i = 0; i < count; i++) {
                        int a = p + attrStart + i * attrSize;
                        attributes[i * 5] = readInt(data, a);
                        attributes[i * 5 + 1] = readInt(data, a + 4);
                        attributes[i * 5 + 2] = readInt(data, a + 8);
                        attributes[i * 5 + 3] = data[a + 15] & 0xFF;
                        attributes[i * 5 + 4] = readInt(data, a + 16);
                    }
                    depth++;
                    namespaceStack.enterDepth(depth);
                    return event = 2;
                }
                case CHUNK_END_TAG:
                    namespaceIndex = readInt(data, start + 16);
                    nameIndex = readInt(data, start + 20);
                    attributes = new int[0];
                    return event = 3;
                case CHUNK_TEXT:
                    nameIndex = readInt(data, start + 16);
                    attributes = new int[0];
                    return event = 4;
                default:
                    // Unknown chunks are skipped.
                    break;
            }
        }
        return event = 1;
    }

    public int getDepth() {
        return depth;
    }

    /** String index of the current tag's namespace URI, or -1. */
    public int getNamespaceIndex() {
        return namespaceIndex;
    }

    public String getName() {
        return event == 2 || event == 3 ? string(nameIndex) : null;
    }

    public String getText() {
        return event == 4 ? string(nameIndex) : null;
    }

    /** Prefix of the current tag's namespace, or null. */
    public String getPrefix() {
        int prefix = namespaceStack.findPrefix(namespaceIndex);
        return prefix == -1 ? null : string(prefix);
    }

    /** Number of namespace declarations in scope at the given element depth. */
    public int getNamespaceCount(int depth) {
        return namespaceStack.countAt(depth);
    }

    public int getNamespacePrefixIndex(int pos) {
        return namespaceStack.prefixAt(pos);
    }

    public int getNamespaceUriIndex(int pos) {
        return namespaceStack.uriAt(pos);
    }

    public int getAttributeCount() {
        return attributes.length / 5;
    }

    /** Offset of attribute {@code index} in {@link #attributes}. */
    public int getAttributeOffset(int index) {
        if (index < 0 || index >= getAttributeCount())
            throw new IndexOutOfBoundsException("Attribute " + index);
        return index * 5;
    }

    public String getAttributeNamespace(int index) {
        int ns = attributes[getAttributeOffset(index)];
        return ns == -1 ? "" : string(ns);
    }

    public int getAttributeNameIndex(int index) {
        return attributes[getAttributeOffset(index) + 1];
    }

    public String getAttributeName(int index) {
        return string(getAttributeNameIndex(index));
    }

    /** Resource id of the attribute name, or 0. */
    public int getAttributeNameResource(int index) {
        int name = getAttributeNameIndex(index);
        return name >= 0 && name < resourceIds.length ? resourceIds[name] : 0;
    }

    public int getAttributeValueStringIndex(int index) {
        return attributes[getAttributeOffset(index) + 2];
    }

    public int getAttributeValueIndex(int index) {
        return getAttributeValueStringIndex(index);
    }

    public int getAttributeValueType(int index) {
        return attributes[getAttributeOffset(index) + 3];
    }

    public int getAttributeType(int index) {
        return getAttributeValueType(index);
    }

    public int getAttributeValueData(int index) {
        return attributes[getAttributeOffset(index) + 4];
    }

    public int getAttributeIntValue(int index) {
        return getAttributeValueData(index);
    }

    /** The value as text: the string for string values, else the typed value formatted. */
    public String getAttributeValue(int index) {
        int type = getAttributeValueType(index);
        int raw = getAttributeValueStringIndex(index);
        if (type == TypedValue.TYPE_STRING || (raw != -1 && type == TypedValue.TYPE_NULL))
            return string(raw);
        CharSequence text = TypedValue.coerceToString(type, getAttributeValueData(index));
        return text == null ? null : text.toString();
    }

    private String string(int index) {
        return index < 0 ? null : pool.getString(index);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static int readShort(byte[] b, int p) {
        return (b[p] & 0xFF) | (b[p + 1] & 0xFF) << 8;
    }

    private static int readInt(byte[] b, int p) {
        return (b[p] & 0xFF) | (b[p + 1] & 0xFF) << 8 | (b[p + 2] & 0xFF) << 16 | (b[p + 3] & 0xFF) << 24;
    }

    /**
     * Namespace declarations in scope, in declaration order, with the count in scope at each
     * element depth.
     */
    public static final class NamespaceStack {
        private int[] prefixes = new int[16];
        private int[] uris = new int[16];
        private int size;
        private int[] depthCounts = new int[16];

        void reset() {
            size = 0;
            Arrays.fill(depthCounts, 0);
        }

        void push(int prefix, int uri) {
            if (size == prefixes.length) {
                prefixes = Arrays.copyOf(prefixes, size * 2);
                uris = Arrays.copyOf(uris, size * 2);
            }
            prefixes[size] = prefix;
            uris[size] = uri;
            size++;
        }

        void pop() {
            if (size > 0)
                size--;
        }

        /** Records how many declarations are in scope for an element at this depth. */
        void enterDepth(int depth) {
            if (depth >= depthCounts.length)
                depthCounts = Arrays.copyOf(depthCounts, depth * 2);
            depthCounts[depth] = size;
        }

        int countAt(int depth) {
            return depth <= 0 || depth >= depthCounts.length ? 0 : depthCounts[depth];
        }

        int prefixAt(int pos) {
            return prefixes[pos];
        }

        int uriAt(int pos) {
            return uris[pos];
        }

        /** Prefix string index declared for the URI string index, or -1. */
        public int findPrefix(int uri) {
            for (int i = size - 1; i >= 0; i--) {
                if (uris[i] == uri)
                    return prefixes[i];
            }
            return -1;
        }
    }
}
