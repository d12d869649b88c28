/*
 * Holds one edit history entry. Which fields and arrays carry meaning depends on kind, as
 * EditHistory builds and serializes them.
 */
package unnamed;

public final class EditRecord {
    public byte kind;
    public int start;
    public int count;
    public int length;
    public byte flag;
    public int firstIndex;
    public int secondIndex;
    public byte[] oldBytes;
    public byte[] newBytes;
    public boolean[] newFlags;
    public boolean[] oldFlags;

    EditRecord() {
    }

    public final boolean isFlagSet() {
        return this.flag != 0;
    }

    final int dataSize() {
        return this.oldBytes.length + this.newBytes.length;
    }

    public final boolean hasSecondFlag() {
        // Valid only when oldBytes has at least three elements, as in single-byte records.
        return this.oldBytes[2] != 0;
    }
}
