/*
 * Orders Map entries by their keys' own natural ordering; keys must be Comparable with each other,
 * or the cast or compareTo call fails.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

final class EntryComparableKeyComparator implements Comparator {
	
	@Override
	public final int compare(Object first, Object second) {
		Map.Entry firstEntry = (Map.Entry) first;
		Map.Entry secondEntry = (Map.Entry) second;
		return ((Comparable) firstEntry.getKey()).compareTo(secondEntry.getKey());
	}
}
