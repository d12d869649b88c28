/*
 * Pools strings as unique StringKey objects in a concurrent map, so equal strings share one key.
 * Each key's index field is read through the indexOf methods and can be rewritten through
 * entrySet. The pool reports itself full beyond 65536 entries.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

final class StringPool3 implements IndexedPool {

	private final ConcurrentMap<String, StringKey> entries;

	StringPool3() {
		entries = ConcurrentMaps.newMap();
	}
	
	final StringKey internString(String s) {
		if (s == null) {
			// A null string yields no key, and nothing is stored for it.
			return null;
		}
		
		return findOrCreate(s);
	}
	
	@Override
	public final Collection<? extends Map.Entry<? extends StringKey, Integer>> entrySet() {
		return new IntEntrySet(this, entries.values());
	}
	
	@Override
	public final int indexOfEntry(Object entry) {
		return ((StringKey) entry).index;
	}
	
	@Override
	public final int indexOf(Object index) {

		StringKey key = (StringKey) index;
		// A null key gives -1, the same value that a key which has never been indexed holds.
		return (key != null) ? key.index : -1;
	}
	
	@Override
	public final int indexOf(ResRef refString) {
		return ((StringKey) refString).index;
	}
	
	final StringKey findOrCreate(String value) {
		
		StringKey s = entries.get(value);
		if (s != null) {
			return s;
		}

		s = new StringKey(value);
		// If another thread inserted the same string in the meantime, its key is returned and the
		// new one is dropped.
		StringKey existing = entries.putIfAbsent(value, s);
		
		return (existing == null) ? s : existing;
	}
	
	@Override
	public final boolean isFull() {
		// Full means strictly more than 65536 entries, so exactly 65536 is not yet full.
		return entries.size() > 65536;
	}
	
	@Override
	public final int size() {
		return entries.size();
	}
}
