package unnamed;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

/**
 * Listens for item selections
 */
public final class NavigationListener2 implements MenuCallback {
    final NavigationView navView;

    /**
     * @param navigationView The navigation view
     */
    public NavigationListener2(NavigationView navigationView) {
        navView = navigationView;
    }

    /**
     * Nothing to do on mode changes.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // Returns false when oO is null; otherwise returns the result of oO.o().
        return navView.oO != null && navView.oO.o();
    }
}
