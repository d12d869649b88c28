/*
 * Iterator view that converts each delegate element with the owner's convert only when next is
 * called; hasNext and remove go straight to the delegate, and accepts is never consulted.
 */
package unnamed;

import java.util.Iterator;

public final class MappingIterator<T, U>
implements Iterator<T> {
    final AbstractMapper<T, U> owner;
    final Iterator<? extends U> delegate;

    public MappingIterator(AbstractMapper<T, U> abstractMapper, Iterator<? extends U> iterator) {
        this.owner = abstractMapper;
        this.delegate = iterator;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final T next() {
        return this.owner.convert(this.delegate.next());
    }

    @Override
    public final void remove() {
        this.delegate.remove();
    }
}
