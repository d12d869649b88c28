/*
 * Keeps an ordered list of edit records for one direction of undo or redo, with a running total of
 * the byte arrays they hold. Each add method builds or takes an EditRecord, appends it, adds its
 * dataSize to totalSize, and then evicts the oldest records while the total is at or above the
 * limit. writeTo and readFrom serialize the list through DataWriter and StateReader, and the field
 * order for each kind must match exactly between the two. removeLast and endsGroup work on the
 * newest entry, so the list acts as a stack whose bottom gets trimmed.
 */
package unnamed;

import java.util.LinkedList;

public final class EditHistory {
    /**
     * These shared zero-length arrays fill the unused slots of kind 0 and kind 3 records, so
     * dataSize never meets a null array there.
     */
    static final byte[] EMPTY_BYTES = new byte[0];
    static final boolean[] EMPTY_FLAGS = new boolean[0];
    public final LinkedList<EditRecord> entries = new LinkedList<>();
    /**
     * Sum of the oldBytes and newBytes lengths over all entries. Flag arrays and fixed fields are
     * not counted.
     */
    int totalSize;

    EditHistory() {
    }

    public final void clear() {
        this.entries.clear();
        this.totalSize = 0;
    }

    final void trimToLimit() {
        // The limit is 10485760 bytes (10 MiB), and the oldest entries go first. A record of that
        // size or larger is evicted itself: adding 12 MiB to an empty history leaves it empty with
        // totalSize 0.
        while (this.totalSize >= 10485760) {
            EditRecord record = this.entries.removeFirst();
            this.totalSize -= record.dataSize();
        }
    }

    final void addReplaceEdit(int start, int selStart, int selEnd, int oldLength, int newLength, byte[] oldContent, byte[] newContent, boolean[] newModified, boolean[] oldModified, boolean hasSelection, boolean cursorVisible) {
        // Kind 1 is the replacement record that HexEditorModel adds outside grouping. firstIndex
        // and secondIndex hold the selection bounds at the time of the edit.
        EditRecord record = new EditRecord();
        record.kind = (byte) 1;
        record.start = start;
        record.firstIndex = selStart;
        record.secondIndex = selEnd;
        // Selection state is encoded as 2 for a selection, otherwise 1 if the cursor was visible,
        // otherwise 0.
        if (hasSelection) {
            record.flag = (byte) 2;
        } else if (cursorVisible) {
            record.flag = (byte) 1;
        } else {
            record.flag = (byte) 0;
        }
        record.count = oldLength;
        record.length = newLength;
        record.oldBytes = oldContent;
        record.newBytes = newContent;
        record.newFlags = newModified;
        record.oldFlags = oldModified;
        this.entries.add(record);
        this.totalSize += record.dataSize();
        trimToLimit();
    }

    final void addRangeEdit(int start, int oldLength, int newLength, byte[] oldContent, byte[] newContent, boolean[] newModified, boolean[] oldModified) {
        EditRecord record = new EditRecord();
        // Kind 2 marks a grouped edit. It has no selection indices or flag, and endsGroup
        // recognizes it.
        record.kind = (byte) 2;
        record.start = start;
        record.count = oldLength;
        record.length = newLength;
        record.oldBytes = oldContent;
        record.newBytes = newContent;
        record.newFlags = newModified;
        record.oldFlags = oldModified;
        this.entries.add(record);
        this.totalSize += record.dataSize();
        trimToLimit();
    }

    /** Single-byte edit: oldBytes = [originalByte, newValue, originalModified]. */
    public final void addByteEdit(int totalBytes, boolean hasSelection, int selStart, int selEnd, byte newValue, byte originalByte, boolean wasModified, boolean originalModified) {
        EditRecord record = new EditRecord();
        record.kind = (byte) 0;
        // Kind 0 reuses start for totalBytes, and count and length for the selection bounds,
        // unlike kinds 1 and 2. Its dataSize is always 3.
        record.start = totalBytes;
        record.flag = (byte) (hasSelection ? 1 : 0);
        record.count = selStart;
        record.length = selEnd;
        record.newFlags = new boolean[]{wasModified, true};
        // originalModified is stored as -1 or 0, which EditRecord.hasSecondFlag reads back as true
        // or false.
        record.oldBytes = new byte[]{originalByte, newValue, (byte) (originalModified ? -1 : 0)};
        record.oldFlags = EMPTY_FLAGS;
        record.newBytes = EMPTY_BYTES;
        this.entries.add(record);
        this.totalSize += record.dataSize();
        trimToLimit();
    }

    /**
     * Takes a record built by the caller, of any kind. This includes kind 3, which no other method
     * here creates. Both of its byte arrays must be non-null for dataSize.
     */
    public final void addRecord(EditRecord record) {
        this.entries.add(record);
        this.totalSize += record.dataSize();
        trimToLimit();
    }

    public final void writeTo(DataWriter writer) {
        byte kind;
        // Format: the entry count, then for each entry a kind byte followed by that kind's fields.
        writer.writeInt(this.entries.size());
        for (EditRecord record : this.entries) {
            writer.writeByte(record.kind);
            kind = record.kind;
            switch (kind) {
                // Kind 0 writes exactly two flags and three bytes, so newFlags and oldBytes need
                // at least those lengths.
                case 0:
                    writer.writeInt(record.start);
                    writer.writeByte(record.flag);
                    writer.writeInt(record.count);
                    writer.writeInt(record.length);
                    writer.writeBoolean(record.newFlags[0]);
                    writer.writeBoolean(record.newFlags[1]);
                    writer.writeByte(record.oldBytes[0]);
                    writer.writeByte(record.oldBytes[1]);
                    writer.writeByte(record.oldBytes[2]);
                    break;
                case 1:
                    writer.writeInt(record.start);
                    writer.writeInt(record.firstIndex);
                    writer.writeInt(record.secondIndex);
                    writer.writeByte(record.flag);
                    writer.writeInt(record.count);
                    writer.writeInt(record.length);
                    writer.writeByteArray(record.oldBytes);
                    writer.writeByteArray(record.newBytes);
                    // Each flag array is written as an int length followed by one boolean per
                    // element.
                    boolean[] bools = record.newFlags;
                    writer.writeInt(bools.length);
                    for (boolean b : bools) {
                        writer.writeBoolean(b);
                    }
                    bools = record.oldFlags;
                    writer.writeInt(bools.length);
                    for (boolean b : bools) {
                        writer.writeBoolean(b);
                    }
                    break;
                case 2:
                    writer.writeInt(record.start);
                    writer.writeInt(record.count);
                    writer.writeInt(record.length);
                    writer.writeByteArray(record.oldBytes);
                    writer.writeByteArray(record.newBytes);
                    bools = record.newFlags;
                    writer.writeInt(bools.length);
                    for (boolean b : bools) {
                        writer.writeBoolean(b);
                    }
                    bools = record.oldFlags;
                    writer.writeInt(bools.length);
                    for (boolean b : bools) {
                        writer.writeBoolean(b);
                    }
                    break;
                // Kind 3 carries only the indices, flag, count and length, with no start and no
                // arrays.
                case 3:
                    writer.writeInt(record.firstIndex);
                    writer.writeInt(record.secondIndex);
                    writer.writeByte(record.flag);
                    writer.writeInt(record.count);
                    writer.writeInt(record.length);
                    break;
                // Any other kind is written as its kind byte alone.
                default:
                    break;
            }
        }
    }

    public final void readFrom(StateReader reader) {
        EditRecord record;
        // Appends to the current entries without clearing or trimming them, so the total may
        // exceed the limit until the next add.
        int count = reader.readInt();
        for (int i = 0; i < count; i++) {
            record = new EditRecord();
            record.kind = reader.readByte();
            switch (record.kind) {
                case 0:
                    record.start = reader.readInt();
                    record.flag = reader.readByte();
                    record.count = reader.readInt();
                    record.length = reader.readInt();
                    // Array initializers evaluate left to right, so the values are read in the
                    // order writeTo wrote them.
                    record.newFlags = new boolean[]{reader.readBoolean(), reader.readBoolean()};
                    record.oldBytes = new byte[]{reader.readByte(), reader.readByte(), reader.readByte()};
                    // These empty arrays match addByteEdit, which keeps dataSize at 3.
                    record.oldFlags = EMPTY_FLAGS;
                    record.newBytes = EMPTY_BYTES;
                    break;
                case 1:
                    record.start = reader.readInt();
                    record.firstIndex = reader.readInt();
                    record.secondIndex = reader.readInt();
                    record.flag = reader.readByte();
                    record.count = reader.readInt();
                    record.length = reader.readInt();
                    record.oldBytes = reader.readBytes();
                    record.newBytes = reader.readBytes();
                    // The length prefix comes first, then that many booleans, mirroring writeTo.
                    boolean[] bools = new boolean[reader.readInt()];
                    for (int j = 0; j < bools.length; j++) {
                        bools[j] = reader.readBoolean();
                    }
                    record.newFlags = bools;
                    boolean[] bools2 = new boolean[reader.readInt()];
                    for (int j = 0; j < bools2.length; j++) {
                        bools2[j] = reader.readBoolean();
                    }
                    record.oldFlags = bools2;
                    break;
                case 2:
                    record.start = reader.readInt();
                    record.count = reader.readInt();
                    record.length = reader.readInt();
                    record.oldBytes = reader.readBytes();
                    record.newBytes = reader.readBytes();
                    boolean[] bools3 = new boolean[reader.readInt()];
                    for (int j = 0; j < bools3.length; j++) {
                        bools3[j] = reader.readBoolean();
                    }
                    record.newFlags = bools3;
                    boolean[] bools4 = new boolean[reader.readInt()];
                    for (int j = 0; j < bools4.length; j++) {
                        bools4[j] = reader.readBoolean();
                    }
                    record.oldFlags = bools4;
                    break;
                case 3:
                    record.firstIndex = reader.readInt();
                    record.secondIndex = reader.readInt();
                    record.flag = reader.readByte();
                    record.count = reader.readInt();
                    record.length = reader.readInt();
                    // Kind 3 comes back with all four arrays empty, so it adds 0 to totalSize.
                    record.oldBytes = EMPTY_BYTES;
                    record.newBytes = EMPTY_BYTES;
                    record.newFlags = EMPTY_FLAGS;
                    record.oldFlags = EMPTY_FLAGS;
                    break;
                default:
                    break;
            }
            this.entries.add(record);
            this.totalSize += record.dataSize();
        }
    }

    public final EditRecord removeLast() {
        // LinkedList.removeLast throws NoSuchElementException on an empty list, so callers need at
        // least one entry.
        EditRecord record = this.entries.removeLast();
        this.totalSize -= record.dataSize();
        return record;
    }

    public final boolean endsGroup() {
        // False on an empty history. True only when the newest entry is a kind 2 record.
        return !this.entries.isEmpty() && this.entries.getLast().kind == 2;
    }
}
