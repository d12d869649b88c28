package unnamed;

import java.io.IOException;

/**
 * The ResChunk_header at the start of each chunk of a resources.arsc: type, header size and total
 * size, plus the offset it was read at. Reading past the end gives type -1.
 */
public final class ChunkHeader {
    public static final int TYPE_TABLE = 0x0002;
    public static final int TYPE_PACKAGE = 0x0200;

    public short type;
    public int headerSize;
    public int size;
    public int offset;

    public static ChunkHeader read(BinaryReader reader) {
        ChunkHeader header = new ChunkHeader();
        header.offset = (int) reader.getSize();
        try {
            header.type = reader.readShort();
            header.headerSize = reader.readUnsignedShort();
            header.size = reader.readInt();
        } catch (RuntimeException e) {
            // No chunk left.
            header.type = -1;
        }
        return header;
    }

    /**
     * Reads the header of the table chunk and checks its type.
     */
    public static ChunkHeader verify(BinaryReader reader) throws IOException {
        ChunkHeader header = read(reader);
        if (header.type != TYPE_TABLE)
            throw new IOException(String.format("Not a resource table: type 0x%04x, offset: 0x%04x", header.type, header.offset));
        return header;
    }

    /**
     * Checks that this is the header of a package chunk.
     */
    public void verify() throws IOException {
        if (type != TYPE_PACKAGE)
            throw new IOException(String.format("Expected package: type 0x%04x, offset: 0x%04x", type, offset));
    }

    public int getHeaderSize() {
        return headerSize;
    }
}
