/*
 * Set whose iteration walks get(0) through get(size() - 1) using SetIterator.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

public abstract class IndexedSet2<T> extends AbstractSet<T> {

    public abstract T get(int index);

    @Override
    public Iterator<T> iterator() {
        return new SetIterator(this);
    }
}
