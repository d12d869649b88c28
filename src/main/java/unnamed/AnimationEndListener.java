/*
 * Runs when a panel's animation finishes: it resets the panel's animation state to 0 and then
 * passes a final visibility to the panel's visibility handler.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

final class AnimationEndListener extends AnimationListenerBase {

    final PanelView owner;
    final boolean hide;
    final MarkerInterface callback;

    AnimationEndListener(PanelView owner, boolean hide, MarkerInterface callback) {
        super();
        this.owner = owner;
        this.hide = hide;
        this.callback = callback;
    }

    public final void onAnimationEnd(Animation animation) {
        owner.animState = 0;
        // hide chooses GONE, and otherwise INVISIBLE; the same flag is also passed on to the
        // handler.
        owner.visibilityHandler.applyVisibility(hide ? View.GONE : View.INVISIBLE, hide);
    }
}
