/*
 * Keeps one StringKeyNode per string in a concurrent map and creates nodes lazily in
 * getOrCreateNode from keys supplied by the owner. Positions are stored on the nodes themselves:
 * entries wraps the current node values in a StringNodeCollection, which reads and writes them,
 * and the position getters read them back.
 */
package unnamed;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentMap;

final class StringNodeCache extends NodeCacheBase implements NodeCacheApi {
    private final ConcurrentMap<String, StringKeyNode> nodes;

    public StringNodeCache(ClassTreeOwner owner) {
        super(owner);
        this.nodes = ConcurrentMaps.newConcurrentMap();
    }

    public final StringKeyNode findNode(String key) {
        // A null key yields null instead of a node.
        if (key == null) {
            return null;
        } else {
            return this.getOrCreateNode(key);
        }
    }

    @Override
    public final Object keyOf(Object item) {
        return ((StringKeyNode)item).key;
    }

    @Override
    public final Collection<? extends Map.Entry<? extends StringKeyNode, Integer>> entries() {
        return new StringNodeCollection(this, this.nodes.values());
    }

    @Override
    public final int getPosition(Object node) {
        return ((StringKeyNode)node).position;
    }

    @Override
    public final int findPosition(Object node) {
        // Unlike getPosition, this accepts null and reports -1, the same value as a node whose
        // position was never set.
        StringKeyNode stringNodeBase1 = (StringKeyNode) node;
        if (stringNodeBase1 == null) {
            return -1;
        } else {
            return stringNodeBase1.position;
        }
    }

    @Override
    public final int getPosition(TypeRef ref) {
        return ((StringKeyNode)ref).position;
    }

    public final StringKeyNode getOrCreateNode(String key) {
        StringKeyNode node = this.nodes.get(key);
        if (node != null) {
            return node;
        }

        StringKey stringKey = owner.keys.getOrCreateKey(key);
        StringKeyNode newNode = new StringKeyNode(stringKey);
        // Another thread may have added a node for this key in the meantime
        StringKeyNode existing = this.nodes.putIfAbsent(key, newNode);
        // When another node is already stored, that one is returned and newNode is dropped, so
        // every caller gets the same node for a given string.
        if (existing != null) {
            return existing;
        }
        return newNode;
    }

    @Override
    public final int size() {
        return nodes.size();
    }
}
