/*
 * Connects a MenuBuilder to an OverflowMenuPopup anchored on a view and passes item selections to
 * an optional MenuItemCallback3. The constructor creates both objects, registers itself as the
 * callback of each and sets the popup gravity to 0. A selection returns the callback's result, or
 * false when no callback is set. A submenu opens in a new OverflowMenuPopup on the same anchor,
 * and mode-change and close events are ignored.
 */
package unnamed;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

public final class MenuPresenter implements MenuCallback, MenuCallback2 {

    private Context context;
    private View anchor;

    public MenuBuilder menu;
    public OverflowMenuPopup popup;
    public MenuItemCallback3 callback;

    public MenuPresenter(Context context, View anchor) {
        // The char argument only selects the private overload and is never read.
        this(context, anchor, '\0');
    }

    private MenuPresenter(Context context, View anchor, char unused) {

        this.context = context;

        this.menu = new MenuBuilder(context);
        this.menu.setCallback(this);

        this.anchor = anchor;
        this.popup = new OverflowMenuPopup(context, this.menu, anchor, '\0');
        this.popup.gravity = 0;
        this.popup.callback = this;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {}

    @Override
    public final void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing) {}

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {

        if (callback != null) {
            return callback.onMenuItemSelected(item);
        } else {
            return false;
        }
    }

    @Override
    public final boolean onSubMenuSelected(MenuBuilder subMenu) {

        if (subMenu == null) {
            return false;
        }

        if (!subMenu.hasVisibleItems()) {
            // A submenu with no visible items still counts as handled, but no popup is shown.
            return true;
        }

        OverflowMenuPopup subPopup = new OverflowMenuPopup(context, subMenu, anchor);
        subPopup.show();

        return true;
    }
}
