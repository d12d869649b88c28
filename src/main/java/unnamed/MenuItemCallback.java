package unnamed;

import android.view.MenuItem;

/**
 * Separate callbacks for a menu item's click and long click.
 */
public interface MenuItemCallback {
	boolean onMenuItemLongClick(final MenuItem item);
	boolean onMenuItemClick(final MenuItem item);
}
