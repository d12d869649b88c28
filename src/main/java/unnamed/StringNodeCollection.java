/*
 * Lets NodeCollectionBase read and write the position field of the StringKeyNode values it
 * iterates.
 */
package unnamed;

import java.util.Collection;

final class StringNodeCollection extends NodeCollectionBase {
    final StringNodeCache owner;

    StringNodeCollection(StringNodeCache cache, Collection nodes) {
        super(nodes);
        this.owner = cache;
    }

    @Override
    protected final int positionOf(Object node) {
        return ((StringKeyNode)node).position;
    }

    /**
     * Returns the previous position so the caller can see what it replaced, for example -1 for a
     * node that was never placed.
     */
    @Override
    protected final int setPosition(Object node, int position) {
        StringKeyNode stringNode = (StringKeyNode)node;
        int prev = stringNode.position;
        stringNode.position = position;
        return prev;
    }
}
