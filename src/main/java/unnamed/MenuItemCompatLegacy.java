/*
 * Fallback for the oldest API levels where every action-view operation is a no-op: setters return
 * the item unchanged, and queries report no action view and not expanded.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

final class MenuItemCompatLegacy implements ActionMenuItemCompat {
    @Override
    public final MenuItem setActionViewResource(MenuItem item, int resId) {
        return item;
    }

    @Override
    public final boolean expandActionView(MenuItem item) {
        return false;
    }

    @Override
    public final MenuItem setActionView(MenuItem item, View view) {
        return item;
    }

    @Override
    public final View getActionView(MenuItem item) {
        return null;
    }

    @Override
    public final void setShowAsAction(MenuItem item, int showAsAction) {
    }

    @Override
    public final boolean isActionViewExpanded(MenuItem item) {
        return false;
    }
}
