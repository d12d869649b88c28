/*
 * Presents a list as a sized collection of PoolItem, where each element is mapped through
 * ItemPool.ITEM_MAPPER as it is iterated. The given list is kept as it is rather than copied, so
 * later changes to it show up in both size and iteration.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

final class FilteredList extends SizedCollection<PoolItem> {
	final ItemPool owner;
	final List items;
	
	FilteredList(ItemPool owner, List items) {
		super();
		this.owner = owner;
		this.items = items;
	}
	
	@Override
	public final Iterator<PoolItem> iterator() {
		return IterableChain.from(this.items).transform(ItemPool.ITEM_MAPPER).iterator();
	}
	
	@Override
	public final int size() {
		return this.items.size();
	}
}
