/*
 * Presents a collection of keys as Map.Entry items carrying an integer index: size and iteration
 * come straight from the source, each key wrapped by EntryIterator, and subclasses define how a
 * key's index is read and written.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

public abstract class NodeCollectionBase<Key> extends AbstractCollection<Map.Entry<Key, Integer>> {

    private final Collection<Key> source;

    public NodeCollectionBase(Collection<Key> source) {
        this.source = source;
    }

    @Override
    public Iterator<Map.Entry<Key, Integer>> iterator() {
        Iterator<Key> iterator = source.iterator();
        return new EntryIterator(this, iterator);
    }

    protected abstract int getIndex(Key key);

    protected abstract int setIndex(Key key, int index);

    @Override
    public int size() {
        return source.size();
    }
}
