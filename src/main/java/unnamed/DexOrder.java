/*
 * Orders DexFileEntry objects by their name field, through one shared comparator instance.
 */
package unnamed;

import java.util.Comparator;

final class DexOrder implements Comparator {
	/**
	 * The constructor is private, so this constant is the only instance; any object that is not a
	 * DexFileEntry fails with ClassCastException.
	 */
	static final Comparator COMPARATOR = new DexOrder();
	
	private DexOrder() {
	}
	
	@Override
	public final int compare(Object first, Object second) {
		DexFileEntry firstEntry = (DexFileEntry) first;
		DexFileEntry secondEntry = (DexFileEntry) second;
		return firstEntry.name.compareTo(secondEntry.name);
	}
}
