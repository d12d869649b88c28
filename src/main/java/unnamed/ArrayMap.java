/*
 * Base for maps kept in arrays, where subclasses store entries by index and implement the abstract
 * index, size, value and removal methods. This class adds shared helpers on top of them.
 * valueAt(index, offset) reads one column of an entry: MapEntryIterator passes 0 for the key and 1
 * for the value, and toArray uses the same offset to copy a whole column. The key-set view is
 * created on first request and then cached in keySet.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public abstract class ArrayMap<K, V> {
    MapEntrySet entrySet;
    MapKeySet keySet;
    ValueCollection valuesCollection;

    ArrayMap() {
    }

    /**
     * Removes, through the key-set iterator, every key that retainKeys does not contain, and
     * returns true only if the map's size changed.
     */
    public static <K, V> boolean retainAllKeys(Map<K, V> map, Collection<?> retainKeys) {
        int oldSize = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            K next = it.next();
            if (!retainKeys.contains(next)) {
                it.remove();
            }
        }
        return oldSize != map.size();
    }

    public static <T> boolean equalsSet(Set<T> set, Object obj) {
        if (set == obj) {
            return true;
        }
        if (!(obj instanceof Set)) {
            return false;
        }
        Set other = (Set) obj;
        // Two sets of equal size, where one contains all of the other, are equal. A null or
        // wrongly typed element met by containsAll counts as not equal.
        try {
            return set.size() == other.size() && set.containsAll(other);
        } catch (NullPointerException | ClassCastException e) {
            return false;
        }
    }

    public final Object[] toArray(int offset) {
        int N = size();
        Object[] result = new Object[N];
        for (int i = 0; i < N; i++) {
            result[i] = valueAt(i, offset);
        }
        return result;
    }

    public final <T> T[] toArray(T[] array, int offset) {
        int N = size();
        T[] result = array.length < N ? (T[]) Array.newInstance(array.getClass().getComponentType(), N) : array;
        for (int i = 0; i < N; i++) {
            result[i] = (T) valueAt(i, offset);
        }
        // As in Collection.toArray, an array that is too small is replaced by a new one of the
        // same component type, and a larger array gets null right after the last copied element.
        if (result.length > N) {
            result[N] = null;
        }
        return result;
    }

    protected abstract void clear();

    protected abstract int indexOf(Object key);

    protected abstract int indexOfKey(Object key);

    protected abstract void put(K key, V value);

    protected abstract void removeAt(int index);

    protected abstract V setValueAt(int index, V value);

    protected abstract int size();

    protected abstract Object valueAt(int index, int offset);

    protected abstract Map<K, V> toMap();

    public final Set<K> getKeySet() {
        if (keySet == null) {
            keySet = new MapKeySet(this);
        }
        return keySet;
    }
}
