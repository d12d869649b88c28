/*
 * Callback that receives a chosen MenuItem; its boolean result is returned to the menu.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuItemCallback3 {

    boolean onMenuItemSelected(MenuItem p0);
}
