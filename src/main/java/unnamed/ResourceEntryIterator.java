package unnamed;

import java.util.Iterator;

/**
 * Walks the configs of a type in index order; iterator() returns this same object, so it can be
 * traversed only once.
 */
final class ResourceEntryIterator<T extends ResConfig> implements Iterable<T>, Iterator<T> {
    final AbstractResourceType owner;
    int index;

    ResourceEntryIterator(AbstractResourceType owner, byte unused) {
        this.owner = owner;
    }

    @Override
    public final boolean hasNext() {
        return index < owner.getConfigCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T next() {
        return (T) owner.getConfig(index++);
    }

    @Override
    public final Iterator<T> iterator() {
        return this;
    }
}
