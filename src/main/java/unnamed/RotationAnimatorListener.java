/*
 * Listens to the toolbar icon's spin animation. Only the end event acts: it disables animations
 * and refreshes the drawer toggle through the owner's host. Android also calls onAnimationEnd
 * after a cancel, so this cleanup happens either way.
 */
package unnamed;

import android.animation.Animator;

final class RotationAnimatorListener implements Animator.AnimatorListener {
    final DrawerArrowToggleListener owner;

    RotationAnimatorListener(DrawerArrowToggleListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        AnimationPrefs.disable();
        owner.drawerHost.updateToggle();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
