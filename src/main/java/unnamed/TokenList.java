/*
 * A read-only list over pooled key nodes. It carries a mutable modCount field that the cache uses
 * both as its stored count and as its index.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public final class TokenList extends AbstractList {

	/**
	 * The shared empty instance returned for null or empty input.
	 */
	static final TokenList EMPTY = new TokenList(FixedLists.empty());
	
	final List<? extends StringKeyNode> items;
	int modCount = 0;
	
	public TokenList(List<? extends StringKeyNode> items) {
		this.items = items;
	}
	
	@Override
	public final Object get(int index) {
		return items.get(index);
	}
	
	@Override
	public final int size() {
		return items.size();
	}
}
