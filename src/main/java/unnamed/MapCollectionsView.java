/*
 * Adapts an ArrayMap to the MapCollections hooks, reading and writing its backing arrays directly.
 * The backing array stores pairs, with the key at index*2 and the value at index*2+1.
 */
package unnamed;

import java.util.Map;

final class MapCollectionsView
extends MapCollections {
    final ArrayMap map;
    
    MapCollectionsView(ArrayMap arrayMap) {
        this.map = arrayMap;
    }
    
    @Override
    protected final int _0_2(Object element) {
        return this.map._0_2(element);
    }
    
    @Override
    protected final Map colGetMap() {
        return this.map;
    }
    
    @Override
    protected final int colGetSize() {
        return this.map.mSize;
    }
    
    @Override
    protected final int o(Object element) {
        return this.map.o(element);
    }
    
    @Override
    protected final Object colGetEntry(int index, int offset) {
        // Offset 0 selects the key and offset 1 selects the value. For example, index 3 with
        // offset 1 reads slot 7.
        return this.map.mArray[(index << 1) + offset];
    }
    
    @Override
    protected final Object colSetValue(int index, Object value) {
        SimpleArrayMap arrayMap = this.map;
        int valueIndex = 1 + (index << 1);
        // Overwrites the value slot in place without going through put, and returns the previous
        // value.
        Object oldValue = arrayMap.mArray[valueIndex];
        arrayMap.mArray[valueIndex] = value;
        return oldValue;
    }
    
    @Override
    protected final void colRemoveAt(int index) {
        this.map.removeAt(index);
    }
    
    @Override
    protected final void colPut(Object key, Object value) {
        this.map.put(key, value);
    }
    
    @Override
    protected final void colClear() {
        this.map.clear();
    }
}
