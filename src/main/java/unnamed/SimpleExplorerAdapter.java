/*
 * Hands the root entry to AbstractClassRepository and adds no behavior.
 */
package unnamed;

public final class SimpleExplorerAdapter extends AbstractClassRepository {
    public SimpleExplorerAdapter(DexFileEntry root) {
        super(root);
    }
}
