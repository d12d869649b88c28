/*
 * Walks the entry table of a DexBuffer's header and turns each record into a DexSection holding a
 * name, backing bytes and a data offset. The constructor rejects header versions below 56. It
 * places offset past a 72-byte block plus a length read at header start + 68. Each call to next
 * advances offset across one variable-size record whose layout depends on the version. hasNext
 * stops after header.getCount() entries, so next should only be called while it returns true.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Iterator;

final class DexEntryIterator
implements Iterator {
    final DexBuffer owner;
    int index = 0;
    int offset;

    private DexEntryIterator(DexBuffer dexBuffer) {
        this.owner = dexBuffer;
        int start = this.owner.header.start;
        if (this.owner.header.getVersion() < 56) {
            throw new IllegalStateException("Unsupported oat version");
        }
        if (this.owner.header.getVersion() < 56) {
            throw new IllegalStateException("Unsupported oat version");
        }
        this.offset = start + (72 + this.owner.header.buffer.readInt(this.owner.header.start + 68));
    }

    DexEntryIterator(DexBuffer dexBuffer, byte marker) {
        this(dexBuffer);
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.owner.header.getCount();
    }

    /**
     * Each record holds a 4-byte name length, that many ASCII bytes, 4 skipped bytes and a 4-byte
     * data offset. Versions 75 and above add 4 bytes, and so do versions 73 and above. At version
     * 80 both apply, so 8 more bytes are skipped.
     */
    @Override
    public final Object next() {
        int length = this.owner.readInt(this.offset);
        this.offset += 4;
        String name = new String(this.owner.data, this.offset, length, Charset.forName("US-ASCII"));
        this.offset += length;
        this.offset += 4;
        int dataOffset = this.owner.readInt(this.offset);
        this.offset += 4;
        byte[] data;
        // From version 87, when the oat file has bytes, the offset points into them and is used
        // unchanged.
        if (this.owner.header.getVersion() >= 87 && this.owner.oatFile != null && this.owner.oatFile.getData() != null) {
            data = this.owner.oatFile.getData();
        } else {
            // offsets into the owner's own data are relative to the header start
            data = this.owner.data;
            dataOffset += this.owner.header.start;
        }
        if (this.owner.header.getVersion() >= 75) {
            this.offset += 4;
        }
        if (this.owner.header.getVersion() >= 73) {
            this.offset += 4;
        }
        // Below version 75, the record also carries count 4-byte words; count is read 96 bytes
        // into the data at dataOffset.
        if (this.owner.header.getVersion() < 75) {
            int count = this.owner.readInt(dataOffset + 96);
            this.offset += count * 4;
        }
        ++this.index;
        return new DexSection(this.owner, name, data, dataOffset);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
