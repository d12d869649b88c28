/*
 * Parses a string pool header from a BinaryReader and then reads strings and style spans lazily,
 * on demand. The constructor reads counts, flags and the two offset tables, leaves the reader past
 * the chunk, and keeps the reader for later reads. getSize serves as the current position
 * throughout. Each item read seeks to absolute offsets, restores the reader position afterwards,
 * and caches the StyledString per index. If a string cannot be read at its table offset, reading
 * restarts at the end of the previous string.
 */
package unnamed;

import java.io.IOException;

public final class StringPoolChunk extends StringPoolBase {

    private int[] stringOffsets;
    private int[] styleOffsets;


    private int stringCount;
    private int styleCount;

    private int flags;

    private int stringsOffset;
    private int stylesOffset;

    private boolean isUtf8;

    private BinaryReader reader;

    /**
     * This is the base for all absolute offsets: the chunk start, moved forward 4 bytes for each
     * skipped leading word.
     */
    private long verifyOffset;

    public StringPoolChunk(BinaryReader reader) {

        try {
            this.reader = reader;
            verifyOffset = reader.getSize();

            int type = (int) reader.getSize();
            int typeId = reader.readInt();
            // tolerate up to two leading words before the chunk type
            if (typeId == 0) {
                type = (int) reader.getSize();
                typeId = reader.readInt();
                verifyOffset += 4;
                // A second leading word of 1, -1 or 0 is also skipped, so at most two are skipped.
                if (typeId == 1 || typeId == -1 || typeId == 0) {
                    type = (int) reader.getSize();
                    typeId = reader.readInt();
                    verifyOffset += 4;
                }
            }

            // Only two chunk type values are accepted; any other value aborts with that value and
            // its position.
            if (typeId != 1835009 && typeId != 1835008) {
                throw new IOException(String.format("Expected: 0x%08x, got: 0x%08x, offset: 0x%04x", 1835009, typeId, type));
            }

            int verifyLength = reader.readInt();


            this.stringCount = reader.readInt();
            this.styleCount = reader.readInt();

            this.flags = reader.readInt();
            this.stringsOffset = reader.readInt();
            this.stylesOffset = reader.readInt();
            // Both offset tables use 4 bytes per item, so together they must fit in the chunk
            // size; for example, 10 strings and 2 styles need 48 bytes.
            if (stringCount < 0 || styleCount < 0
                    || (long) stringCount * 4L + (long) styleCount * 4L > (long) verifyLength) {
                throw new IOException(String.format("Invalid string pool counts: strings=%d, styles=%d, size=%d",
                        stringCount, styleCount, verifyLength));
            }
            // With no styles the styles offset is zeroed, and readStyleSpans returns null for
            // every index in that case.
            if (styleCount == 0) {
                stylesOffset = 0;
            }

            this.stringOffsets = reader.readIntArray(stringCount);

            if (styleCount != 0) {
                this.styleOffsets = reader.readIntArray(styleCount);
            } else {
                this.styleOffsets = new int[0];
            }

            this.cache = new StyledString[stringCount];
            this.isUtf8 = (this.flags & 256) != 0;

            // Leaves the reader at the end of the chunk; string data is read later by seeking back
            // to it.
            reader.seek(verifyOffset + verifyLength);

        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * Returns where string index-1 ends. It first scans from that string's table offset, and if
     * that fails it scans from the end of string index-2, found recursively. Index 0 gives the
     * start of the string data, and -1 means no end was found. The recursion depth grows with the
     * index.
     */
    private long getPreviousStringEndOffset(int index) {
        System.out.println("getPreviousStringEndOffset " + index);
        if (index == 0) {
            return verifyOffset + stringsOffset;
        } else {
            long offset = verifyOffset + stringsOffset + stringOffsets[index - 1];
            long newOffset = findStringEnd(reader, offset, isUtf8);
            System.out.println("new offset " + newOffset);
            if (newOffset != -1) {
                return newOffset;
            }
            long prevEnd = getPreviousStringEndOffset(index - 1);
            if (prevEnd != -1) {
                return findStringEnd(reader, prevEnd, isUtf8);
            }
            return -1;
        }
    }


    private String readString(int index) {
        long offset = verifyOffset + stringsOffset + stringOffsets[index];


        long prevPosition = reader.getSize();
        String str = readStringAt(reader, offset, isUtf8);

        // If the string cannot be read at its table offset, the read is retried right after the
        // previous string, and the result falls back to an empty string if that also fails.
        if (str == null) {
            offset = getPreviousStringEndOffset(index);
            if (offset != -1) {
                str = readStringAt(reader, offset, isUtf8);
            }
            if (str == null) {
                str = "";
            }
        }

        reader.seek(prevPosition);
        return str;

    }

    private int[] readStyleSpans(int index) {
        if (index >= styleCount) {
            return null;
        } else {
            // Spans are a run of ints that ends in -1. One pass counts them and a second pass
            // reads them, so the terminator is left out.
            long prevOffset = reader.getSize();
            long styleOffset = verifyOffset + stylesOffset + styleOffsets[index];
            reader.seek(styleOffset);

            // count the values before the -1 terminator
            int size = 0;
            while (reader.readInt() != -1) {
                size++;
            }
            reader.seek(styleOffset);
            int[] spans = new int[size];
            for (int i = 0; i < size; i++) {
                spans[i] = reader.readInt();
            }

            reader.seek(prevOffset);
            return spans;
        }
    }

    private StyledString readItem(int index) throws IOException {
        // The cache is a public field, so a null cache is handled by reading without storing.
        if (this.cache != null) {
            StyledString cached = this.cache[index];
            if (cached != null) {
                return cached;
            } else {
                String string = this.readString(index);
                int[] spans = this.readStyleSpans(index);
                return this.cache[index] = new StyledString(this, string, spans);
            }
        } else {
            String string = this.readString(index);
            int[] spans = this.readStyleSpans(index);
            return new StyledString(this, string, spans);
        }
    }

    @Override
    public int size() {
        return this.stringCount;
    }


    /**
     * Wraps the checked IOException from readItem in a RuntimeException.
     */
    @Override
    public PoolString3 getStringItem(int index) {
        try {
            return readItem(index);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean isUtf8() {
        return this.isUtf8;
    }

    public StyledString[] cache;

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
