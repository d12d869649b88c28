/*
 * Adapts the StringKey entries of a StringPool3 to the base node collection, reading and replacing
 * each key's index field.
 */
package unnamed;

import java.util.Collection;

final class IntEntrySet extends NodeCollectionBase {

	final StringPool3 pool;

	IntEntrySet(StringPool3 pool, Collection nodes) {
		super(nodes);
		this.pool = pool;
	}
	
	@Override
	protected final int getIndex(Object object) {
		return ((StringKey) object).index;
	}
	
	/**
	 * Writes the new index into the key and returns the index it held before.
	 */
	@Override
	protected final int setIndex(Object object, int index) {
		
		StringKey string_key = (StringKey) object;
		int oldIndex = string_key.index;
		string_key.index = index;
		return oldIndex;
	}
}
