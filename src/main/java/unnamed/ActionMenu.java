/*
 * Menu builder whose submenus are linked both ways: each new submenu item gets a SubMenuImpl bound
 * to this menu and to that item.
 */
package unnamed;

import android.content.Context;
import android.view.SubMenu;

public final class ActionMenu extends MenuBuilder {
    public ActionMenu(Context context) {
        super(context);
    }

    @Override
    public final SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        // The cast assumes addItem returns a FileEntry5; any other item type throws
        // ClassCastException.
        FileEntry5 fileEntry5 = (FileEntry5) addItem(groupId, itemId, order, title);
        SubMenuImpl subMenuImpl = new SubMenuImpl(context, this, fileEntry5);
        // The item is given its submenu before the submenu is returned to the caller.
        fileEntry5.setSubMenu(subMenuImpl);
        return subMenuImpl;
    }
}
