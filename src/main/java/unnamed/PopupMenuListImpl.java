/*
 * MenuBuilder2 backed by an ItemPopupMenu whose popup is set to force icons. addItem adds only
 * entries with a real action id and uses that id as the menu item id, so -1 entries never appear.
 * Setting a listener makes this object the menu's callback, which passes the chosen item's id on;
 * setting null detaches the callback.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import bin.mt.plus.BaseActivity;

final class PopupMenuListImpl extends MenuBuilder2 implements MenuItemCallback3 {
    
    final PopupMenuSession owner3;
    ContextMenuHost listener;
    final ItemPopupMenu menuHelper;
    
    PopupMenuListImpl(PopupMenuSession owner, BaseActivity activity, View anchor) {
        super(owner);
        listener = null;
        owner3 = owner;
        menuHelper = new ItemPopupMenu(activity, anchor);
        menuHelper.popup.forceShowIcon = true;
    }

    protected final void show() {
        menuHelper.popup.show();
    }

    public final void addItem(int title, int actionId, Drawable icon) {
        if (actionId != -1) {
            menuHelper.menu.add(0, actionId, 0, title).setIcon(icon);
        }
    }

    public final void addItem(String title, int actionId, Drawable icon) {
        if (actionId != -1) {
            menuHelper.menu.add(0, actionId, 0, title).setIcon(icon);
        }
    }

    protected final void setItemSelectedListener(ContextMenuHost listener) {
        this.listener = listener;
        menuHelper.callback = listener == null ? null : this;
    }
    
    public final boolean onMenuItemSelected(MenuItem item) {
        // With no listener the click is reported as not handled.
        if (listener == null)  return false;
        listener.onItemSelected(item.getItemId());
        return true;
    }
}
