/*
 * Static compatibility front for menu item action views and show-as-action flags. Each method
 * first checks for ToolbarMenuItem and calls its own implementation; any other MenuItem goes to
 * impl, which the static initializer picks once from the SDK level.
 */
package unnamed;

import android.os.Build;
import android.view.MenuItem;
import android.view.View;

public final class MenuItemHelper {
    static ActionMenuItemCompat impl;

    static {
        // SDK 14 and up gets MenuItemCompatHoneycomb, 11 to 13 MenuItemCompatBase, and below 11
        // MenuItemCompatLegacy. SDK 12, for instance, fails the first test, passes the second and
        // uses MenuItemCompatBase.
        if (Build.VERSION.SDK_INT >= 14) {
            impl = new MenuItemCompatHoneycomb();
        } else {
            if (Build.VERSION.SDK_INT >= 11) {
                impl = new MenuItemCompatBase();
            } else {
                impl = new MenuItemCompatLegacy();
            }
        }
    }

    public static MenuItem setActionViewResource(MenuItem mItem, int resId) {
        if (mItem instanceof ToolbarMenuItem) {
            return ((ToolbarMenuItem) mItem).setActionView(resId);
        }
        return impl.setActionViewResource(mItem, resId);
    }

    public static boolean expandActionView(MenuItem item) {
        if (item instanceof ToolbarMenuItem) {
            return ((ToolbarMenuItem) item).expandActionView();
        }
        return impl.expandActionView(item);
    }

    /**
     * Only ToolbarMenuItem takes the listener. Other items are returned unchanged without
     * attaching it, and impl is not consulted.
     */
    public static MenuItem setOnActionExpandListener(MenuItem item, ActionExpandListener listener) {
        if (item instanceof ToolbarMenuItem) {
            return ((ToolbarMenuItem) item).setActionExpandListener(listener);
        }
        return item;
    }

    public static MenuItem setActionView(MenuItem item, View actionView) {
        if (item instanceof ToolbarMenuItem) {
            return ((ToolbarMenuItem) item).setActionView(actionView);
        }
        return impl.setActionView(item, actionView);
    }

    public static View getActionView(MenuItem item) {
        if (item instanceof ToolbarMenuItem) {
            return ((ToolbarMenuItem) item).getActionView();
        }
        return impl.getActionView(item);
    }

    /**
     * Returns nothing, so unlike the setters this call cannot be chained.
     */
    public static void setShowAsAction(MenuItem item, int actionEnum) {
        if (item instanceof ToolbarMenuItem) {
            ((ToolbarMenuItem) item).setShowAsAction(actionEnum);
        } else {
            impl.setShowAsAction(item, actionEnum);
        }
    }

    /**
     * When impl is MenuItemCompatLegacy, non-toolbar items always report false.
     */
    public static boolean isActionViewExpanded(MenuItem item) {
        if (item instanceof ToolbarMenuItem) {
            return ((ToolbarMenuItem) item).isActionViewExpanded();
        }
        return impl.isActionViewExpanded(item);
    }
}
