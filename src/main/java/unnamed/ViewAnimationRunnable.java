/*
 * Posted by ViewPropertyAnimatorBaseImpl to finish a pseudo-animation later on the View's queue.
 * It holds the View weakly so a queued runnable does not keep it alive, and does nothing if the
 * View is gone by the time it runs.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

final class ViewAnimationRunnable implements Runnable {
    final ViewPropertyAnimatorBaseImpl diffOwner;
    WeakReference<View> viewRef;
    AnimationTarget animatorRef;

    ViewAnimationRunnable(ViewPropertyAnimatorBaseImpl owner, AnimationTarget animator, View view) {
        this.diffOwner = owner;
        this.viewRef = new WeakReference<>(view);
        this.animatorRef = animator;
    }

    @Override
    public final void run() {
        View view = viewRef.get();
        if (view != null) {
            diffOwner.finishAnimation(animatorRef, view);
        }
    }
}
