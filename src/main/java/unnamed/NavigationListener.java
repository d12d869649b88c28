package unnamed;

import android.support.design.widget.BottomNavigationView;
import android.view.MenuItem;

/**
 * Menu callback for a BottomNavigationView that decides whether a selected item is consumed. Mode
 * changes are ignored.
 */
public final class NavigationListener implements MenuCallback {

    final BottomNavigationView navigationView;

    public NavigationListener(BottomNavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // If the static accessor o returns non-null and the item id equals navigationView.o.oO, o
        // is called again and the event is consumed.
        if (BottomNavigationView.o(navigationView) != null && item.getItemId() == navigationView.o.oO) {
            BottomNavigationView.o(navigationView);
            return true;
        }
        // Otherwise the event is consumed only when _0_2 returns non-null and that object's o()
        // returns false.
        return BottomNavigationView._0_2(navigationView) != null && !BottomNavigationView._0_2(navigationView).o();
    }
}
