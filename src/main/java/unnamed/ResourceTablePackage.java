/*
 * Parses one package chunk: a header, an int id, a fixed-length name of 128, two string pools, and
 * then a loop over child chunks. The loop ends when it meets type -1 or another package chunk.
 * Library chunks fill the library list, type spec chunks create a ResTypeChunk, and type chunks
 * attach a TypeEntry to the latest ResTypeChunk or to one that matches by id. After the loop the
 * reader moves to the package start plus the declared size, which skips any trailing bytes.
 * Failures are rethrown unchecked and unwrapped.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class ResourceTablePackage extends ResourceChunk
{
    final StringPool2 stringPool;
    final StringPool2 keyStringPool;
    private final ArrayList<ResTypeChunk> types = new ArrayList<ResTypeChunk>();
    final ArrayList<ResourceLibraryEntry> entries = new ArrayList<ResourceLibraryEntry>();

    ResourceTablePackage(ArscParser parser, BinaryReader reader) {
        super(parser);

        try {
            // This start position anchors the final seek to the end of the package.
            long pkgStart = reader.position();
            ChunkHeader header = ChunkHeader.read(reader);
            header.getHeaderSize();
            this.id = reader.readInt();
            this.name = reader.readFixedString(128);
            // The four header ints after the name are skipped unread.
            reader.skipInt();
            reader.skipInt();
            reader.skipInt();
            reader.skipInt();
            this.stringPool = StringPool2.read(reader);
            this.keyStringPool = StringPool2.read(reader);
            ChunkHeader nextChunk = ChunkHeader.read(reader);
            ResTypeChunk lastTypeChunk = null;

            while (true) {
                // 515: library chunk, 514: type spec chunk, 513: type chunk, 512: package chunk
                if (nextChunk.type == 515) {
                    readLibraries(reader);
                } else if (nextChunk.type == 514) {
                    byte typeId = reader.readByte();
                    reader.skip(3);
                    int entryCount = reader.readInt();
                    // Each entry takes four bytes, so a negative count or one whose bytes exceed
                    // the chunk size is rejected. The long math keeps a count such as 600000000
                    // from overflowing int.
                    if (entryCount < 0 || (long) entryCount * 4L > (long) nextChunk.size) {
                        throw new IOException(String.format("Invalid entry count: %d, offset: 0x%04x",
                                Integer.valueOf(entryCount), Integer.valueOf(nextChunk.offset)));
                    }
                    // The per-entry ints are skipped and not stored.
                    reader.skip(entryCount * 4);
                    lastTypeChunk = new ResTypeChunk(this, typeId, entryCount);
                    this.types.add(lastTypeChunk);
                } else if (nextChunk.type == 513) {
                    lastTypeChunk = readTypeEntry(reader, nextChunk, lastTypeChunk);
                } else {
                    // Reaching type -1 or a package chunk ends this package; any other type is an
                    // error.
                    if (nextChunk.type != -1 && nextChunk.type != 512) {
                        throw new IOException(String.format("Unknown type: %04X, offset: 0x%04x",
                                Short.valueOf(nextChunk.type), Integer.valueOf(nextChunk.offset)));
                    }

                    reader.seek(pkgStart + (long) header.size);
                    break;
                }

                nextChunk = ChunkHeader.read(reader);
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }


    private ResTypeChunk readTypeEntry(BinaryReader reader, ChunkHeader header, ResTypeChunk chunkHeader) {
        try {
            // The base is taken 8 bytes behind the current position, and the final seek adds the
            // chunk size to it.
            long length = reader.position() - 8L;
            byte typeId = reader.readByte();
            // The fast path reuses the last type chunk; otherwise the types list is searched by
            // id.
            if (typeId != chunkHeader.getTypeId()) {
                chunkHeader = null;

                for (ResTypeChunk type : this.types) {
                    if (typeId == type.getTypeId()) {
                        chunkHeader = type;
                        break;
                    }
                }

                if (chunkHeader == null) {
                    throw new IOException(
                            "Can not find ArscType with id of " + typeId);
                }
            }


            reader.skip(3);
            TypeEntry entry = new TypeEntry(chunkHeader, reader, length);
            chunkHeader.entries.add(entry);
            // Seeking to base plus chunk size skips whatever TypeEntry left unread.
            reader.seek((long) header.size + length);

            return chunkHeader;

        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void readLibraries(BinaryReader reader) {
        // This is the number of library records, each read by ResourceLibraryEntry as an int id
        // and a name of length 128.
        int size = reader.readInt();
        this.entries.ensureCapacity(size);
        for (int i = 0; i < size; i++) {
            this.entries.add(new ResourceLibraryEntry(reader));
        }

    }


    @Override
    public final StringPoolInterface getStringPool() {
        return this.stringPool;
    }

    @Override
    public final StringPoolInterface getKeyStringPool() {
        return this.keyStringPool;
    }

    @Override
    public final int getTypeCount() {
        return this.types.size();
    }

    @Override
    public final ResourceType getType(int index) {
        return this.types.get(index);
    }

    @Override
    public final int getLibraryCount() {
        return this.entries.size();
    }

    @Override
    public final ResEntry2 getLibrary(int index) {
        return this.entries.get(index);
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

}
