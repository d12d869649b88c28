/*
 * Adapts WeightedNode items to the base node collection, reading and replacing each node's weight
 * as its index.
 */
package unnamed;

import java.util.Collection;

final class WeightedEntrySet extends NodeCollectionBase {

	final WeightedMap map;

	WeightedEntrySet(WeightedMap map, Collection nodes) {
		super(nodes);
		this.map = map;
	}
	
	@Override
	protected final int getIndex(Object node) {
		return ((WeightedNode) node).weight;
	}
	
	/**
	 * Writes the new weight into the node and returns the old one.
	 */
	@Override
	protected final int setIndex(Object node, int index) {
		
		WeightedNode weighted = (WeightedNode) node;
		int weight = weighted.weight;
		weighted.weight = index;
		return weight;
	}
}
