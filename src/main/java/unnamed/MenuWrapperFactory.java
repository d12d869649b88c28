/*
 * Picks a menu or menu-item wrapper by API level. Items use MenuItemWrapper16 from level 16 up and
 * MenuItemWrapper14 at levels 14 and 15. Below 14, both methods throw
 * UnsupportedOperationException.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;

public final class MenuWrapperFactory
{
    public static Menu createMenu(Context context, MenuType type)
    {
        if (Build.VERSION.SDK_INT < 14)
        {
            throw new UnsupportedOperationException();
        }
        return new MenuWrapper(context, type);
    }

    public static MenuItem createMenuItem(Context context, MenuItemType itemType)
    {
        if (Build.VERSION.SDK_INT >= 16)
        {
            return new MenuItemWrapper16(context, itemType);
        }
        if (Build.VERSION.SDK_INT < 14)
        {
            throw new UnsupportedOperationException();
        }
        return new MenuItemWrapper14(context, itemType);
    }
}
