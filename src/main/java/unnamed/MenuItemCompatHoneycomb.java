/*
 * Variant of MenuItemCompatBase that forwards expanding and the expanded-state query to the
 * MenuItem itself instead of answering false.
 */
package unnamed;

import android.view.MenuItem;

final class MenuItemCompatHoneycomb extends MenuItemCompatBase {
    MenuItemCompatHoneycomb() {
    }

    @Override
    public final boolean expandActionView(MenuItem item) {
        return item.expandActionView();
    }

    @Override
    public final boolean isActionViewExpanded(MenuItem item) {
        return item.isActionViewExpanded();
    }
}
