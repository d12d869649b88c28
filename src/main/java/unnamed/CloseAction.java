/*
 * Refresh callback that, when run, asks the owning menu entry's menu to refresh itself.
 */
package unnamed;

final class CloseAction implements Refreshable {
    final MenuEntry owner;

    CloseAction(MenuEntry refresh) {
        this.owner = refresh;
    }

    @Override
    public final void run() {
        this.owner.menu.refresh();
    }
}
