/*
 * Maps each element of the wrapped iterator, which must be an Iterable, to that Iterable's
 * iterator; any other element causes a ClassCastException.
 */
package unnamed;

import java.util.Iterator;

/**
 * Iterator包装类
 */
final class IteratorTransform extends MappingIterator {

    /**
     * Iterator包装类
     *
     * @param iterator Iterator对象
     */
    IteratorTransform(Iterator iterator) {
        super(iterator);
    }

    @Override
    final Object transform(Object obj) {
        return ((Iterable) obj).iterator();
    }
}
