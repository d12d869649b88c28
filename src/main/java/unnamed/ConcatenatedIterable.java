/*
 * Each iterator() call walks the outer Iterable afresh, turning every inner Iterable into its
 * iterator and chaining them in order.
 */
package unnamed;

import java.util.Iterator;

/**
 * 把多个Iterable串联成一个Iterable
 */
final class ConcatenatedIterable extends BaseIterable {
    final Iterable iterables;

    ConcatenatedIterable(Iterable iterable) {
        super();
        this.iterables = iterable;
    }

    @Override
    public final Iterator iterator() {
        return IteratorHelper.concat(new IteratorTransform(iterables.iterator()));
    }
}
