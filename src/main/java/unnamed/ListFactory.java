/*
 * Creates a ListWrapper around a FileListSource that holds this factory and the session.
 */
package unnamed;

final class ListFactory extends NullProxyFactory {
    @Override
    public final Object create(ProxyHolder session) {
        return new ListWrapper(new FileListSource(this, session));
    }
}
