/*
 * Handles menu presenter events for the owning action bar. Closing a menu dismisses the toolbar's
 * popups and reports feature id 108 closed; opening a submenu reports it open.
 */
package unnamed;

final class MenuPresenterCallback2 implements MenuPresenterCallback {
    /**
     * True while onCloseMenu runs, so any onCloseMenu call made during that time returns at once.
     */
    private boolean dispatching;
    final ToolbarActionBarImpl owner;

    MenuPresenterCallback2(ToolbarActionBarImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onCloseMenu(AppMenuBuilder omenubuilder, boolean isSubMenu) {
        if (dispatching) {
            return;
        }

        dispatching = true;
        owner.decorToolbar.dismissPopupMenus();
        if (owner.windowCallback != null) {
            owner.windowCallback.onPanelClosed(108, omenubuilder);
        }
        dispatching = false;
    }

    @Override
    public boolean onOpenSubMenu(AppMenuBuilder omenubuilder) {
        if (owner.windowCallback != null) {
            owner.windowCallback.onMenuOpened(108, omenubuilder);
            return true;
        } else {
            // Without a window callback, the submenu open is reported as not handled.
            return false;
        }
    }
}
