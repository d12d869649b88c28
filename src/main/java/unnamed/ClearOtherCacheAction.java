/*
 * Clears the cache of the hub's left-side manager each time the action is executed.
 */
package unnamed;

public final class ClearOtherCacheAction implements ActionListener {
    private final ManagerHub owner;

    public ClearOtherCacheAction(final ManagerHub owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void execute() {
        this.owner.leftManager.clearCache();
    }
}
