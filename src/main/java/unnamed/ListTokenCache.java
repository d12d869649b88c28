/*
 * Interns lists of character sequences as shared TokenList objects, turning each element into a
 * pooled key through ListKeyFunction. A concurrent map holds one TokenList per distinct list. Each
 * list's modCount serves as the count that this cache reports and as the index that entrySet
 * exposes.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

final class ListTokenCache extends NodeCacheBase implements CountingCache {

	private final ConcurrentMap<List<? extends CharSequence>, TokenList> tokenMap;
	
	public ListTokenCache(ClassTreeOwner owner) {
		super(owner);
		tokenMap = ConcurrentMaps.newMap();
	}
	
	@Override
	public final int countOf(Object object) {
		
		TokenList tokens = (TokenList) object;
		// A null or empty list counts as zero.
		if (tokens == null || tokens.size() == 0) {
			return 0;
		}
		return tokens.modCount;
	}
	
	@Override
	public final int countOfTokens(Object object) {
		return ((TokenList) object).modCount;
	}

	public final TokenList internTokens(List<? extends CharSequence> indices) {
		
		if (indices == null || indices.size() == 0) {
			// Null or empty input always returns the shared EMPTY list, which is never stored in
			// the map.
			return TokenList.EMPTY;
		}
		
		TokenList tokens = tokenMap.get(indices);
		if (tokens != null) {
			return tokens;
		}
		
		List<StringKeyNode> nodes = FixedLists.copyOf(IterableHelper.transform(indices, new ListKeyFunction(this)));
		TokenList list = new TokenList(nodes);
		
        // If another thread stored an equal list first, putIfAbsent returns that list and this one
        // is discarded, so all callers share one instance.
        tokens = tokenMap.putIfAbsent(list, list);
		return tokens != null ? tokens : list;
	}
	
	@Override
	public final Collection<? extends Map.Entry<? extends TokenList, Integer>> entrySet() {
		return new CountEntrySet(this, tokenMap.values());
	}
	
	@Override
	public final Collection tokensOf(Object node) {
		TokenList tokens = (TokenList) node;
		// A null node yields the EMPTY list itself, not its items.
		return tokens == null ? TokenList.EMPTY : tokens.items;
	}
}
