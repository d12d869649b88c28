/*
 * Shows the action mode popup at the top of the window across its full width. It then either fades
 * the action mode view in from full transparency or sets it straight to full opacity and makes it
 * visible.
 */
package unnamed;

import android.support.v7.app.AppCompatDelegateImplV9;
import android.view.Gravity;
import android.view.View;

public final class PopupShowTask2 implements Runnable {

    final AppCompatDelegateImplV9 owner;

    PopupShowTask2(AppCompatDelegateImplV9 owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.mActionModePopup.showAtLocation(owner.mActionModeView, Gravity.TOP | Gravity.FILL_HORIZONTAL, 0, 0);
        // Any fade still running is ended first, so it cannot overwrite the alpha that is set
        // next.
        owner.endOnGoingFadeAnimation();
        if (owner.shouldAnimateActionModeView()) {
            ElevationUtils.setAlpha(owner.mActionModeView, 0.0F);
            owner.mFadeAnim = ElevationUtils.animate(owner.mActionModeView).alpha(1.0F);
            owner.mFadeAnim.setListener(new ViewAnimListener(this));
        } else {
            ElevationUtils.setAlpha(owner.mActionModeView, 1.0F);
            owner.mActionModeView.setVisibility(View.VISIBLE);
        }
    }
}
