/*
 * Entry that reads two successive indices from an OatItemList when it is constructed. The first
 * index resolves its string through the list's file, and the second is returned as its value.
 */
package unnamed;

public final class StringItem
extends AbstractIndexEntry {
    private final DexFileEntry table;
    private final int index;
    private final int size;

    public StringItem(OatItemList oatItemList) {
        this.table = oatItemList.file;
        // The order matters: each readIndex call consumes the next index, so swapping these two
        // lines would swap string and value.
        this.index = oatItemList.readIndex(false);
        this.size = oatItemList.readIndex(false);
    }

    @Override
    public final String getString() {
        return this.table.getString(this.index);
    }

    @Override
    public final int getValue() {
        return this.size;
    }
}
