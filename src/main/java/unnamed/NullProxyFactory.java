/*
 * ProxyFactory that creates no proxy and returns null; ProxyHolder uses it below SDK 16.
 */
package unnamed;

class NullProxyFactory implements ProxyFactory {
   @Override
   public Object create(ProxyHolder holder) {
      return null;
   }
}
