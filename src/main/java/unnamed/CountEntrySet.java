/*
 * Adapts TokenList nodes to the base node collection by treating each list's modCount field as the
 * index to read and replace.
 */
package unnamed;

import java.util.Collection;

final class CountEntrySet extends NodeCollectionBase {

	final ListTokenCache cache;

	CountEntrySet(ListTokenCache cache, Collection nodes) {
		super(nodes);
		this.cache = cache;
	}
	
	@Override
	protected final int getIndex(Object node) {
		return ((TokenList) node).modCount;
	}
	
	/**
	 * Stores the new index in modCount and returns the value it held before.
	 */
	@Override
	protected final int setIndex(Object node, int index) {
		TokenList tokens = (TokenList) node;
		int mod_count = tokens.modCount;
		tokens.modCount = index;
		return mod_count;
	}
}
