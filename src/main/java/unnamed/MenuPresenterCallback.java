/*
 * Passes menu presenter events on to an AppCompatDelegateImplV9. On close it looks up the panel by
 * the root menu when the closed menu is a submenu. In that case it reports the root menu closed
 * and closes the panel fully; otherwise it closes only as far as allMenusAreClosing says. Opening
 * a menu notifies the window callback only under the conditions in onOpenSubMenu.
 */
package unnamed;

import android.support.v7.app.AppCompatDelegateImplV9;
import android.view.Window;

public final class MenuPresenterCallback implements MenuPresenterListener {
    final AppCompatDelegateImplV9 delegate;

    public MenuPresenterCallback(AppCompatDelegateImplV9 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onMenuClosed(MenuBuilder menu, boolean allMenusAreClosing) {
        final MenuBuilder parentMenu = menu.getRootMenu();
        // getRootMenu returns the menu itself for a top-level menu, so a different object means a
        // submenu.
        final boolean isSubMenu = parentMenu != menu;
        final AppCompatDelegateImplV9.PanelFeatureState panel = delegate
                .findMenuPanel(isSubMenu ? parentMenu : menu);

        if (panel != null) {
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, parentMenu);
                delegate.closePanel(panel, true);
            } else {
                delegate.closePanel(panel, allMenusAreClosing);
            }
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder subMenu) {
        // The callback is notified only for a null menu while an action bar is present, and only
        // if the window callback exists and the delegate is not destroyed. True is returned in
        // every case.
        if (subMenu == null && delegate.mHasActionBar) {
            final Window.Callback cb = delegate.mWindow.getCallback();
            if (cb != null && !delegate.mIsDestroyed) {
                cb.onMenuOpened(AppCompatDelegateImplV9.FEATURE_SUPPORT_ACTION_BAR, subMenu);
            }
        }
        return true;
    }
}
