/*
 * Creates an EntryWrapper around an EntrySource that holds this factory and the session.
 */
package unnamed;

final class EntryFactory extends NullProxyFactory {
    @Override
    public final Object create(ProxyHolder session) {
        return new EntryWrapper(new EntrySource(this, session));
    }
}
