/*
 * Data source that keeps the ListFactory that created it and a session, and answers each query
 * through static ProxyHolder methods.
 */
package unnamed;

import java.util.List;

final class FileListSource implements DataSource {
    final ProxyHolder session;
    final ListFactory parent;

    FileListSource(ListFactory parent, ProxyHolder session) {
        this.parent = parent;
        this.session = session;
    }

    @Override
    public final List<Object> getItems() {
        ProxyHolder.prepareItems();
        return null;
    }

    @Override
    public final boolean isEmpty() {
        // Emptiness comes from ProxyHolder's static state, not from the stored session.
        return ProxyHolder.isEmpty();
    }

    @Override
    public final Object getSelected() {
        ProxyHolder.prepareSelected();
        return null;
    }
}
