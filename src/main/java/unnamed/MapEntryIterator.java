/*
 * Walks an ArrayMap by index and returns itself from next, so one object is both the iterator and
 * the current Map.Entry. Entry methods read the map through valueAt (offset 0 for the key, 1 for
 * the value) and write it through setValueAt. They throw IllegalStateException until next has been
 * called and again after remove, so an entry cannot be kept past the next step.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

final class MapEntryIterator implements Iterator, Map.Entry {
    final ArrayMap map;
    boolean entryValid;
    int lastIndex;
    int index;

    MapEntryIterator(ArrayMap arrayMap) {
        map = arrayMap;
        entryValid = false;
        // lastIndex is the highest index still to visit and index is the current one; hasNext
        // compares the two.
        lastIndex = arrayMap.size() - 1;
        index = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!entryValid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        if (!(obj instanceof Map.Entry)) {
            return false;
        }
        Map.Entry other = (Map.Entry) obj;
        return ArrayUtils.equal(other.getKey(), map.valueAt(index, 0)) && ArrayUtils.equal(other.getValue(), map.valueAt(index, 1));
    }

    @Override
    public final Object getKey() {
        if (!entryValid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        return map.valueAt(index, 0);
    }

    @Override
    public final Object getValue() {
        if (!entryValid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        return map.valueAt(index, 1);
    }

    @Override
    public final boolean hasNext() {
        return index < lastIndex;
    }

    @Override
    public final int hashCode() {
        if (!entryValid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        Object key = map.valueAt(index, 0);
        Object value = map.valueAt(index, 1);
        // Follows the Map.Entry hash rule: the key's hash XOR the value's hash, with 0 standing
        // for null.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public final Object next() {
        index++;
        entryValid = true;
        return this;
    }

    @Override
    public final void remove() {
        if (!entryValid) {
            throw new IllegalStateException();
        }
        map.removeAt(index);
        // Both counters step back because the following entries move up into the removed slot.
        // With three entries, removing at index 0 leaves index -1 and lastIndex 1, so the next
        // call to next reads the former second entry at index 0.
        index--;
        lastIndex--;
        entryValid = false;
    }

    @Override
    public final Object setValue(Object obj) {
        if (!entryValid) {
            throw new IllegalStateException("This container does not support retaining Map.Entry objects");
        }
        return map.setValueAt(index, obj);
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
