/*
 * Creates the proxy object that a ProxyHolder stores when it is built without one.
 */
package unnamed;

interface ProxyFactory {
   Object create(ProxyHolder holder);
}
