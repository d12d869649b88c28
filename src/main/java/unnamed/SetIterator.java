/*
 * Read-only index cursor over an IndexedSet2; hasNext checks size() again on each call.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

final class SetIterator implements Iterator {

    final IndexedSet2 set;

    int index;

    SetIterator(final IndexedSet2 _set) {
        set = _set;
        index = 0;
    }

    @Override
    public final boolean hasNext() {
        return index < set.size();
    }

    @Override
    public final Object next() {
        // Past the end, next throws NoSuchElementException instead of calling get with an index
        // out of range.
        if (!hasNext()) {
            throw new NoSuchElementException();
        }

        return set.get(index++);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
