/*
 * Passes menu panel events to the owner's callback with feature id 0, and skips the call when that
 * callback is null.
 */
package unnamed;

final class PanelCallbackAdapter2 implements MenuCallback2 {
    final MenuOwner owner;

    PanelCallbackAdapter2(MenuOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onPanelClosed(MenuBuilder menu, boolean callback) {
        if (this.owner.callback != null) {
            this.owner.callback.onPanelClosed(0, menu);
        }
    }

    @Override
    public final boolean onMenuOpenRequest(MenuBuilder menu) {
        if (menu == null && this.owner.callback != null) {
            this.owner.callback.onMenuOpened(0, menu);
        }

        // Returns true whether or not anything was passed on.
        return true;
    }
}
