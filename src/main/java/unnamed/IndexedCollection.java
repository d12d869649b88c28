/*
 * Lets the NodeCollectionBase machinery read and replace the index stored in each PoolEntry of the
 * wrapped collection.
 */
package unnamed;

import java.util.Collection;

final class IndexedCollection extends NodeCollectionBase {
	final ItemPool owner;
	
	IndexedCollection(ItemPool owner, Collection items) {
		super(items);
		this.owner = owner;
	}
	
	@Override
	protected final int getIndex(Object item) {
		return ((PoolEntry) item).index;
	}
	
	/**
	 * Writes the new index and returns the old one. For example, an entry at index 5 given index 9
	 * returns 5 and now holds 9.
	 */
	@Override
	protected final int setIndex(Object item, int index) {
		PoolEntry entry = (PoolEntry) item;
		int previous = entry.index;
		entry.index = index;
		return previous;
	}
}
