/*
 * Static helpers over Iterables: concat, filter and transform check their arguments for null and
 * wrap them in new Iterable objects, while addAll, isEmpty2 and toArray2 take a Collection fast
 * path when the argument is one and iterate otherwise. getOnlyElement delegates to IteratorHelper.
 */
package unnamed;

import java.util.Collection;

public final class IterableHelper {
    public static <T> Iterable<T> concat(Iterable<? extends Iterable<? extends T>> iterable) {
        NullChecks.checkNotNull(iterable);
        return new ConcatenatedIterable(iterable);
    }

    public static <T> Iterable<T> concat(Iterable<? extends T> first, Iterable<? extends T> second) {
        // The two sources are put in a two-element list and chained, first then second.
        return concat(ListFactory.of(first, second));
    }

    public static <T> Iterable<T> filter(Iterable<T> iterable, ItemFilter<? super T> filter) {
        NullChecks.checkNotNull(iterable);
        NullChecks.checkNotNull(filter);
        return new FilteredIterable(iterable, filter);
    }

    public static <F, T> Iterable<T> transform(Iterable<F> iterable, Mapper<? super F, ? extends T> mapper) {
        NullChecks.checkNotNull(iterable);
        NullChecks.checkNotNull(mapper);
        return new MappedIterable(iterable, mapper);
    }

    public static <T> boolean addAll(Collection<T> collection, Iterable<? extends T> iterable) {
        // Collections go straight to collection.addAll; the result is whatever that call or
        // IteratorHelper.addAll reports.
        if (iterable instanceof Collection)
            return collection.addAll(CollectionUtil.cast(iterable));
        return IteratorHelper.addAll(collection, NullChecks.checkNotNull(iterable).iterator());
    }

    public static <T> T getOnlyElement(Iterable<? extends T> iterable) {

        return IteratorHelper.getOnlyElement(iterable.iterator());
    }

    /**
     * Collections answer through isEmpty without iterating; others create an iterator and check
     * hasNext once, so a null argument throws NullPointerException.
     */
    public static boolean isEmpty2(Iterable<?> iterable) {
        if (iterable instanceof Collection)
            return ((Collection)iterable).isEmpty();
        return !iterable.iterator().hasNext();
    }

    static Object[] toArray2(Iterable<?> iterable) {
        // Non-collections are first copied into a new list through their iterator, then converted
        // with toArray.
        Collection<?> collection = (iterable instanceof Collection) ? (Collection)iterable : ListUtil.newArrayList(iterable.iterator());
        return collection.toArray();
    }
}
