/*
 * Relays menu mode changes to the owning action bar's window callback, and does nothing when no
 * callback is set.
 */
package unnamed;

import android.view.MenuItem;
import android.view.Window;

final class MenuCallbackImpl implements MenuBuilderCallback {
    final ToolbarActionBarImpl owner;

    MenuCallbackImpl(ToolbarActionBarImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onMenuModeChange(AppMenuBuilder menu) {
        if (owner.windowCallback != null) {
            // If the overflow is already showing, the change closes it and is reported with
            // feature id 108. Otherwise the menu is prepared first, and opening is reported only
            // when prepare returns true.
            if (owner.decorToolbar.isOverflowMenuShowing()) {
                owner.windowCallback.onPanelClosed(108, menu);
            } else {
                if (owner.windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    owner.windowCallback.onMenuOpened(108, menu);
                }
            }
        }
    }

    @Override
    public boolean onMenuItemSelected(AppMenuBuilder menu, MenuItem item) {
        // Returns false, leaving item selection unhandled here.
        return false;
    }
}
