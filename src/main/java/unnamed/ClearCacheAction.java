/*
 * Clears the cache of the hub's right-side manager each time the action is executed.
 */
package unnamed;

public final class ClearCacheAction implements ActionListener {
    private final ManagerHub owner;

    public ClearCacheAction(final ManagerHub owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void execute() {
        this.owner.rightManager.clearCache();
    }
}
