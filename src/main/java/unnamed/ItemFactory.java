/*
 * IndexedList that builds the item at each position. The position equal to total - 1 yields an
 * IndexOnlyEntry and every other position yields a StringItem, both read from the given list.
 */
package unnamed;

final class ItemFactory
extends IndexedList {
    final OatSection outer;
    final int total;

    ItemFactory(OatSection oatSection, DexFileEntry dexFileEntry, int offset, int count, int total) {
        super(dexFileEntry, offset, count);
        this.outer = oatSection;
        this.total = total;
    }

    @Override
    protected final Object createItem(OatItemList list, int position) {
        // the last item carries only an index
        if (position == this.total - 1) {
            return new IndexOnlyEntry(list);
        }
        return new StringItem(list);
    }
}
