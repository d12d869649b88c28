/*
 * Contract for action-view and show-as-action calls on a MenuItem; MenuItemCompatBase answers the
 * expansion queries with false, while MenuItemCompatHoneycomb forwards them to the item.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

/**
 * 与Android API兼容的MenuItemCompat对象的实现方式.
 */
interface ActionMenuItemCompat {
    public boolean expandActionView(MenuItem item);
    public View getActionView(MenuItem item);
    public boolean isActionViewExpanded(MenuItem item);
    public MenuItem setActionView(MenuItem item, View view);
    public MenuItem setActionViewResource(MenuItem item, int i);
    public void setShowAsAction(MenuItem item, int actionEnum);
}
