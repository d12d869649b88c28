/*
 * Base for the popup menu builders a PopupMenuSession delegates to; subclasses add items, take the
 * selection listener and show the menu.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import bin.emh.mt.pro.R;

public abstract class MenuBuilder2 {

    final PopupMenuSession owner;

    public MenuBuilder2(PopupMenuSession owner) {
        this.owner = owner;
    }

    protected abstract void show();

    public abstract void addItem(int title, int actionId, Drawable icon);

    public final void addItem(int title, Drawable icon, boolean flag) {
        // A true flag reuses the title resource id as the action id; false gives -1.
        addItem(title, flag ? title : -1, icon);
    }

    public abstract void addItem(String title, int actionId, Drawable icon);

    public final void addItem(String title, Drawable icon, boolean flag) {
        addItem(title, flag ? R.string.string018b : -1, icon);
    }

    protected abstract void setItemSelectedListener(ContextMenuHost listener);
}
