/*
 * Implements NodeProvider by forwarding each query to ProxyHolder's static methods, and keeps the
 * EntryFactory and ProxyHolder it was built with.
 */
package unnamed;

import java.util.List;

final class DelegatingLoader implements NodeProvider {
   final EntryFactory entryFactory;
   final ProxyHolder proxyHolder;

   DelegatingLoader(EntryFactory entryFactory, ProxyHolder proxyHolder) {
      this.entryFactory = entryFactory;
      this.proxyHolder = proxyHolder;
   }

   @Override
   public final boolean isSupported() {
      // Reports ProxyHolder.isSupported, which returns false.
      return ProxyHolder.isSupported();
   }

   @Override
   public final Object getNode() {
      // Each node getter calls the matching ProxyHolder method and returns null whatever that call
      // yields.
      ProxyHolder.getNode();
      return null;
   }

   @Override
   public final Object getTopNode() {
      ProxyHolder.getTopNode();
      return null;
   }

   @Override
   public final List<Object> getNodes() {
      ProxyHolder.getNodes();
      return null;
   }
}
