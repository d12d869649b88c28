/*
 * Drives the CollapseController's view controller through one show-or-hide animation. At start it
 * applies 0 with the target visibility and clears the cancel flag. At the end it resets the
 * controller's state to 0 and, unless the animation was cancelled, applies 8 when visible or 4
 * otherwise.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class VisibilityAnimatorListener
extends AnimatorListenerAdapter {
    final CollapseController owner;
    final boolean visible;
    final MarkerInterface callback;
    private boolean cancelled;
    
    VisibilityAnimatorListener(CollapseController collapseController, boolean visible, MarkerInterface collapseTarget) {
        this.owner = collapseController;
        this.visible = visible;
        this.callback = collapseTarget;
    }
    
    @Override
    public final void onAnimationCancel(Animator animator) {
        this.cancelled = true;
    }
    
    @Override
    public final void onAnimationEnd(Animator animator) {
        this.owner.state = 0;
        if (!this.cancelled) {
            this.owner.viewController.apply(this.visible ? 8 : 4, this.visible);
        }
    }
    
    @Override
    public final void onAnimationStart(Animator animator) {
        this.owner.viewController.apply(0, this.visible);
        this.cancelled = false;
    }
}
