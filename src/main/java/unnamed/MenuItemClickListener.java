/*
 * Handles a click on a navigation menu item view. With presenter updates suspended, it performs
 * the item's action through the menu and marks a checkable item checked in the adapter when the
 * action was handled. It then resumes updates and calls expandItem(false).
 */
package unnamed;

import android.support.design.internal.NavigationMenuItemView;
import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
    final NavigationMenuPresenter presenter;

    MenuItemClickListener(NavigationMenuPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onClick(View v) {
        NavigationMenuItemView itemView = (NavigationMenuItemView) v;
        this.presenter.setUpdateSuspended(true);
        FileEntry5 item = itemView._0o_3;
        boolean handled = this.presenter.menu.performItemAction(item, presenter, 0);
        if (item != null) {
            if (item.isCheckable() && handled) {
                presenter.adapter.setCheckedItem(item);
            }
        }

        presenter.setUpdateSuspended(false);
        presenter.expandItem(false);
    }
}
