/*
 * Forwards a toolbar menu item click to the owner's window callback as an options-panel selection
 * and returns the callback's result.
 */
package unnamed;

import android.view.MenuItem;
import android.view.Window;

final class MenuItemSelectListener implements ToolbarMenuItemListener {
    final ToolbarActionBarImpl owner;

    MenuItemSelectListener(ToolbarActionBarImpl owner) {
        this.owner = owner;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuitem) {
        return owner.windowCallback.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menuitem);
    }
}
