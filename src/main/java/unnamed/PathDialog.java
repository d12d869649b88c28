/*
 * MenuPopup built from a menu resource and a callback, which also keeps the Main host.
 */
package unnamed;

import android.app.Activity;

import bin.mt.plus.Main;

public final class PathDialog extends MenuPopup {
    final Main main;

    public PathDialog(Main main, Activity context, int menuId, MenuCallback listener) {
        super(context, menuId, listener);
        this.main = main;
    }
}
