/*
 * Orders collections and iterables lexicographically. compareCollections ranks by size first and
 * then compares elements pairwise by natural order, while compareIterables walks both sequences
 * with a supplied comparator.
 */
package unnamed;

import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.SortedSet;

public final class CollectionComparator {

    public static <T extends Comparable<T>> int compareCollections(Collection<? extends T> lhs, Collection<? extends T> rhs) {
        // A smaller collection always comes first whatever its contents, so {9} sorts before {1,
        // 2}.
        int result = IntComparator.compare(lhs.size(), rhs.size());
        if (result != 0) {
            return result;
        }
        CollectionComparator.asSortedSet(lhs);
        CollectionComparator.asSortedSet(rhs);
        Iterator<? extends T> rhsIterator = rhs.iterator();
        for (T lhsValue : lhs) {
            if ((result = lhsValue.compareTo(rhsIterator.next())) == 0) continue;
            return result;
        }
        return 0;
    }

    public static <T> int compareIterables(Comparator<? super T> comparator, Iterable<? extends T> lhs, Iterable<? extends T> rhs) {
        Iterator<? extends T> rhsIterator = rhs.iterator();
        for (T lhsValue : lhs) {
            T rhsValue;
            try {
                rhsValue = rhsIterator.next();
            }
            catch (NoSuchElementException e) {
                // lhs still has elements after rhs ran out, so the longer sequence is greater: [1,
                // 2, 3] against [1, 2] gives 1.
                return 1;
            }
            int result = comparator.compare(lhsValue, rhsValue);
            if (result != 0) {
                return result;
            }
        }
        // All shared positions matched; a leftover element in rhs makes lhs smaller, otherwise the
        // two are equal.
        return rhsIterator.hasNext() ? -1 : 0;
    }

    /**
     * Returns the collection itself when it is a SortedSet in natural order, meaning it has no
     * comparator or one equal to ComparatorHolder.naturalOrder(); any other collection goes
     * through SortedSetWrapper.wrap.
     */
    private static <T> SortedSet<? extends T> asSortedSet(Collection<? extends T> collection) {
        boolean useAsIs = false;
        if (collection instanceof SortedSet) {
            Comparator<?> comparator = ((SortedSet<?>)collection).comparator();
            if (comparator == null || comparator.equals(ComparatorHolder.naturalOrder())) {
                useAsIs = true;
            }
        }
        return useAsIs ? (SortedSet<? extends T>)collection : SortedSetWrapper.wrap(collection);
    }
}
