/*
 * Turns an Animator's end event into a TransitionCallback call. Only onAnimationEnd does anything,
 * calling onTransitionEnd; the start and cancel handlers are empty.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EndAnimatorListener extends AnimatorListenerAdapter {
    final TransitionOwner owner;
    final TransitionCallback endCallback;

    EndAnimatorListener(TransitionOwner owner, TransitionCallback endCallback) {
        this.owner = owner;
        this.endCallback = endCallback;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.endCallback.onTransitionEnd();
    }

    /**
     * The platform follows a cancel with onAnimationEnd, so the end callback still runs once after
     * a cancel.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }
}
