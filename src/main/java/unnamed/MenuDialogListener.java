/*
 * Drives a menu shown as a dialog. A list click runs the chosen entry's action, and dismissing the
 * dialog tells the list presenter to close the menu. Menu-close and submenu callbacks go on to an
 * optional delegate. Menu and Back are tracked from press to release, so only a whole, uncancelled
 * press closes the menu and the dialog; other keys are tried as menu shortcuts. listHost and
 * dialog are used without null checks in the click, dismiss and key handlers, so they must be set
 * before those callbacks run.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

final class MenuDialogListener implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, MenuCallback {
    MenuModel menu;
    MenuListPresenter listHost;
    AppDialog dialog;
    private MenuCallback delegate;

    public MenuDialogListener(MenuModel menu) {
        this.menu = menu;
    }

    @Override
    public final void onCloseMenu(MenuModel menu, boolean allMenusAreClosing) {
        // The dialog closes when all menus are closing or when this menu itself closes, not when
        // only some other menu closes.
        if ((allMenusAreClosing || menu == this.menu) && this.dialog != null) {
            this.dialog.dismiss();
        }
        if (this.delegate != null) {
            this.delegate.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    @Override
    public final boolean onSubMenuSelected(MenuModel subMenu) {
        return this.delegate != null ? this.delegate.onSubMenuSelected(subMenu) : false;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MenuEntry item = (MenuEntry) this.listHost.getAdapter().getItem(which);
        this.menu.performItemAction(item, null, 0);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.listHost.onCloseMenu(this.menu, true);
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK) {
            // Tracking starts only on the first down event, so a key repeat is not tracked, and a
            // release that was never tracked, or was cancelled, does not close the menu.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState state = decor.getKeyDispatcherState();
                        if (state != null) {
                            state.startTracking(event, this);
                            return true;
                        }
                    }
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
                Window window = this.dialog.getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        KeyEvent.DispatcherState state = decor.getKeyDispatcherState();
                        if (state != null && state.isTracking(event)) {
                            this.menu.close(true);
                            dialog.dismiss();
                            return true;
                        }
                    }
                }
            }
        }
        // Keys not consumed above are passed to the menu as shortcuts.
        return this.menu.performShortcut(keyCode, event, 0);
    }
}
