/*
 * Forwards menu events to the AppCompat delegate: closing passes the menu to _0_8, and opening
 * notifies the window callback.
 */
package unnamed;

import android.support.v7.app.AppCompatDelegateImplV9;
import android.view.Window;

public final class PanelCallbackAdapter implements MenuCallback {
  
  final AppCompatDelegateImplV9 menuOwner;
  
  public PanelCallbackAdapter(AppCompatDelegateImplV9 menuOwner) {
    this.menuOwner = menuOwner;
  }
  
  @Override
  public final void onCloseMenu(MenuImpl menu, boolean allMenusAreClosing) {
    this.menuOwner._0_8(menu);
  }
  
  @Override
  public final boolean onOpenMenu(MenuImpl subMenu) {
    Window.Callback cb = this.menuOwner.oO.getCallback();
    if (cb != null) {
      // 108 is AppCompat's FEATURE_SUPPORT_ACTION_BAR. onOpenMenu returns true even when there is
      // no callback.
      cb.onMenuOpened(108, subMenu);
    }
    return true;
  }
}
