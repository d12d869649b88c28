/*
 * Orders Map entries by comparing the text of their keys, so keys need not be Comparable. For
 * example, Integer keys 10 and 9 compare as the strings "10" and "9", and 10 sorts first.
 */
package unnamed;

import java.util.Comparator;
import java.util.Map;

final class EntryStringKeyComparator implements Comparator {
	
	public final int compare(Object first, Object second) {
		Map.Entry firstEntry = (Map.Entry) first;
		Map.Entry secondEntry = (Map.Entry) second;
		return firstEntry.getKey().toString().compareTo(secondEntry.getKey().toString());
	}
}
