/*
 * On press, hides and empties the owner's container, closes the owner's popup if there is one, and
 * detaches the owner's listener.
 */
package unnamed;

import android.view.View;

final class HideViewAction extends ViewListenerAdapter {
    final ActionModeCallbackWrapper2 host;

    HideViewAction(ActionModeCallbackWrapper2 host) {
        this.host = host;
    }

    @Override
    public final void onViewPressed(View v) {
        ActionModeCallbackWrapper2 host = this.host;
        host.owner.container.setVisibility(View.GONE);
        // If a popup is present it is dismissed; otherwise, when the container's parent is a View,
        // that parent's drawables are jumped to their current state.
        if (host.owner.popup != null) {
            host.owner.popup.dismiss();
        } else if (host.owner.container.getParent() instanceof View) {
            ElevationUtils.jumpDrawablesToCurrentState((View) host.owner.container.getParent());
        }
        host.owner.container.removeAllViews();
        // The listener's callback is cleared before the owner drops its reference to the listener.
        host.owner.listener.setCallback((ViewListener) null);
        host.owner.listener = null;
    }
}
