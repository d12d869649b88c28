/*
 * When an animation ends, sets the owning PanelView's animationState back to 0.
 */
package unnamed;

import android.view.animation.Animation;

final class EndAnimationListener extends AnimationListenerBase {
    final MarkerInterface callback;
    final PanelView owner;

    EndAnimationListener(PanelView panel, MarkerInterface callback) {
        this.owner = panel;
        this.callback = callback;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
    	owner.animationState = 0;
    }
}
