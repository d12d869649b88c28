/*
 * Connects a property animator's events to an AnimationTarget; ViewPropertyAnimatorIcs.setListener
 * installs it inside a FadeAnimatorListener. onViewLongPressed acts as the start step: it runs and
 * clears the target's startRunnable, then forwards to the ViewCallback stored as a view tag.
 * onViewPressed acts as the end step: it applies the pending layer value, runs and clears
 * endRunnable, and forwards. onViewReleased only forwards. wasStarted is what stops the end step
 * from repeating below SDK 16.
 */
package unnamed;

import android.os.Build;
import android.view.View;

final class PropertyAnimatorListener implements ViewCallback {
    boolean wasStarted;
    AnimationTarget animator;

    PropertyAnimatorListener(AnimationTarget animator) {
        this.animator = animator;
    }

    @Override
    public final void onViewPressed(View view) {
        // A non-negative animatorFlags is applied once and then reset to -1; this happens whatever
        // the SDK level.
        if (animator.animatorFlags >= 0) {
            ElevationUtils.setLayerPaint(view, animator.animatorFlags, null);
            animator.animatorFlags = -1;
        }
        // On SDK 16 and above the end step runs on every call. Below 16 it runs only on the first
        // call after onViewLongPressed, since wasStarted is set here and cleared only there.
        if (Build.VERSION.SDK_INT >= 16 || !wasStarted) {
            if (animator.endRunnable != null) {
                // The field is cleared before running, so a runnable that re-enters this code
                // finds no pending end action.
                Runnable runnable = animator.endRunnable;
                animator.endRunnable = null;
                runnable.run();
            }
            // Finds the caller's ViewCallback under the tag key that setListener stores it with;
            // any other tag value is ignored.
            Object listener = view.getTag(2113929216);
            ViewCallback viewListener = listener instanceof ViewCallback ? (ViewCallback) listener : null;
            if (viewListener != null) {
                viewListener.onViewPressed(view);
            }
            wasStarted = true;
        }
    }

    @Override
    public final void onViewLongPressed(View view) {
        wasStarted = false;
        if (animator.animatorFlags >= 0) {
            // While a layer value is pending, the start step passes the constant 2 rather than the
            // stored value; onViewPressed later applies the stored one.
            ElevationUtils.setLayerPaint(view, 2, null);
        }
        if (animator.startRunnable != null) {
            Runnable runnable = animator.startRunnable;
            animator.startRunnable = null;
            runnable.run();
        }
        Object listener = view.getTag(2113929216);
        ViewCallback viewListener = listener instanceof ViewCallback ? (ViewCallback) listener : null;
        if (viewListener != null) {
            viewListener.onViewLongPressed(view);
        }
    }

    @Override
    public final void onViewReleased(View view) {
        Object listener = view.getTag(2113929216);
        ViewCallback viewListener = listener instanceof ViewCallback ? (ViewCallback) listener : null;
        if (viewListener != null) {
            viewListener.onViewReleased(view);
        }
    }
}
