/*
 * Walks a container's entry indices from 0 to getLastIndex, skipping indices the container reports
 * as absent. It is its own Iterable, so it can be looped over only once.
 */
package unnamed;

import java.util.Iterator;

final class ItemIterator<A extends ResourceValue2> implements Iterable<A>, Iterator {
    final AbstractContainer owner;
    int index;

    private ItemIterator(AbstractContainer owner) {
        this.owner = owner;
        this.index = 0;
    }

    ItemIterator(AbstractContainer owner, byte ignored) {
        this(owner);
    }

    @Override
    public boolean hasNext() {
        // Missing entries are skipped here, so next must follow a true hasNext to land on a
        // present entry.
        while (this.index <= owner.getLastIndex()) {
            if (this.owner.hasEntry(this.index)) {
                return true;
            }
            this.index++;
        }
        return false;
    }

    @Override
    public Iterator<A> iterator() {
        return this;
    }

    @Override
    public Object next() {
        int i = this.index;
        this.index++;
        return this.owner.getEntry(i);
    }
}
