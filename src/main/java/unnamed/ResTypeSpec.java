/*
 * Parses one entry record from a BinaryReader. A flags short selects sparse and wide mode, and
 * then either a counted list of indexed values or a single value follows. While it reads, it fills
 * its type's name slot for this index from the package key string pool, but only if that slot is
 * still null. Once a slot is set, later records with the same index leave it unchanged.
 */
package unnamed;

import java.util.ArrayList;

public final class ResTypeSpec extends ResEntryBase {
    final ArrayList<ResValueEntry> entryOffsets;
    boolean sparse = false;
    boolean wide = false;

    ResTypeSpec(TypeEntry typeEntry, int index, BinaryReader reader) {
        super(typeEntry,index);
        this.entryOffsets = new ArrayList();
        reader.skip(2);
        short flags = reader.readShort();
        // Bit 1 marks the sparse layout and bit 2 marks wide; other flag bits are ignored.
        this.sparse = (flags & 1) != 0;
        this.wide = (flags & 2) != 0;
        int entryCount = reader.readInt();
        ResTypeChunk type = this.getType();
        if (type.names.get(index) == null) {
            type.names.set(index, type.getPackage().keyStringPool.get(entryCount));
        }

        int i;
        if (this.sparse) {
            this.parentId = reader.readInt();

            int validEntryCount = reader.readInt();
            // The int index is read before ResValueEntry's constructor runs, so each value's index
            // comes right before its value bytes.
            for (i = 0; i < validEntryCount; ++i) {
                this.entryOffsets.add(new ResValueEntry(this, reader.readInt(), reader));
            }
        } else {
            // A non-sparse record carries exactly one value, stored with index -1.
            this.entryOffsets.add(new ResValueEntry(this, -1, reader));
        }

    }

    public final ResTypeChunk getType() {
        return (ResTypeChunk) super.getTypeChunk();
    }

    public final ResValueEntry getEntryAt(int index) {
        return this.entryOffsets.get(index);
    }

    @Override
    public final String getName() {
        PoolString3 name = this.getType().getName(super.getEntryIndex());
        // A null name slot gives an empty string instead of null.
        return name == null ? "" : name.getString();
    }

    @Override
    public final boolean isWide() {
        return this.wide;
    }

    @Override
    public final ResEntry getEntry(int index) {
        return this.getEntryAt(index);
    }

    @Override
    public final int getEntryCount() {
        return this.entryOffsets.size();
    }

    @Override
    public final boolean isSparse() {
        return this.sparse;
    }

    @Override
    public final ResEntry getFirstEntry() {
        return this.entryOffsets.get(0);
    }



}
