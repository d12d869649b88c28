/*
 * Fixed-size list view over a DexBuffer in which item p starts at start + p * stride; with start
 * 100 and stride 8, position 3 begins at 124. get builds a new OatWideEntry when the owner is wide
 * and an OatEntry otherwise. Because set, add and remove are not overridden, AbstractList rejects
 * them.
 */
package unnamed;

import java.util.AbstractList;

final class ItemRangeList
extends AbstractList {
    final DexBuffer owner;
    final int count;
    final int start;
    final int stride;

    ItemRangeList(DexBuffer dexBuffer, int count, int start, int stride) {
        this.owner = dexBuffer;
        this.count = count;
        this.start = start;
        this.stride = stride;
    }

    @Override
    public final Object get(int position) {
        if (position < 0 || position >= this.count) {
            throw new IndexOutOfBoundsException();
        }
        // Positions outside 0 to count - 1 have already thrown above.
        if (this.owner.wide) {
            return new OatWideEntry(this.owner, this.start + position * this.stride);
        }
        return new OatEntry(this.owner, this.start + position * this.stride);
    }

    @Override
    public final int size() {
        return this.count;
    }
}
