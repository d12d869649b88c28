/*
 * Adapts a key iterator so each next call yields a new NodeEntry for the owning collection with
 * that key set; removal is unsupported.
 */
package unnamed;

import java.util.Iterator;

final class EntryIterator implements Iterator {
	final NodeCollectionBase outer;
	final Iterator iterator;
	
	EntryIterator(NodeCollectionBase outer, Iterator iterator){
		this.outer = outer;
		this.iterator = iterator;
	}

	@Override
	public final boolean hasNext() {
		return iterator.hasNext();
	}

	@Override
	public final Object next() {
		NodeEntry entry = new NodeEntry(this.outer, (byte)0);
		entry.key = iterator.next();
		return entry;
	}

	@Override
	public final void remove() {
		throw new UnsupportedOperationException();
	}
}
