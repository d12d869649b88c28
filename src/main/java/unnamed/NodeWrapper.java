/*
 * Wraps one node object, which create obtains from NodeInfoCompat.impl.obtainCollectionItemInfo
 * using the six given values.
 */
package unnamed;

public final class NodeWrapper {
   public final Object node;

   public NodeWrapper(Object node) {
      this.node = node;
   }

   public static NodeWrapper create(int left, int top, int right, int bottom, boolean enabled, boolean visible) {
      return new NodeWrapper(NodeInfoCompat.impl.obtainCollectionItemInfo(left, top, right, bottom, enabled, visible));
   }
}
