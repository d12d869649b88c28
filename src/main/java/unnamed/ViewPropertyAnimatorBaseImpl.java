/*
 * Each property call and cancel schedules one ViewAnimationRunnable per View with view.post,
 * reusing the runnable kept in pendingRunnables. Repeated calls before it runs therefore collapse
 * into one finish. finishAnimation runs the target's start runnable, calls the tagged
 * ViewCallback's onViewLongPressed and onViewPressed, runs the end runnable, and forgets the
 * View's entry. start() removes the queued runnable and finishes at once. Duration, delay,
 * interpolator and update listener are ignored, and getDuration reports 0.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.WeakHashMap;

/** Fallback implementation: nothing is animated, the pending actions and listener callbacks run on the next frame */
class ViewPropertyAnimatorBaseImpl implements ViewPropertyAnimatorImpl {
    /**
     * Created on the first schedule. Keys are weak, and each runnable holds its View only weakly,
     * so the value does not keep its own key alive.
     */
    WeakHashMap<View, Runnable> pendingRunnables = null;

    private void startAnimation(AnimationTarget animator, View view) {
        Runnable runnable = pendingRunnables != null ? pendingRunnables.get(view) : null;
        if (runnable == null) {
            runnable = new ViewAnimationRunnable(this, animator, view);
            if (pendingRunnables == null) {
                pendingRunnables = new WeakHashMap<>();
            }
            pendingRunnables.put(view, runnable);
        }
        // Removing before posting keeps one queued copy, so calling alpha and then translationX in
        // a row finishes only once.
        view.removeCallbacks(runnable);
        view.post(runnable);
    }

    @Override
    public void start(AnimationTarget animator, View view) {
        // Unschedules the queued finish, so it does not run a second time after the immediate
        // finish below.
        if (pendingRunnables != null) {
            Runnable runnable = pendingRunnables.get(view);
            if (runnable != null) {
                view.removeCallbacks(runnable);
            }
        }
        finishAnimation(animator, view);
    }

    @Override
    public void setTranslationX(AnimationTarget animator, View view, float value) {
        startAnimation(animator, view);
    }

    @Override
    public void setStartDelay(View view, long dura) {
    }

    @Override
    public long getDuration(View view) {
        return 0;
    }

    @Override
    public void cancel(AnimationTarget animator, View view) {
        // cancel schedules a finish just like a property change, so the callbacks still fire.
        startAnimation(animator, view);
    }

    @Override
    public void alpha(AnimationTarget animator, View view, float value) {
        startAnimation(animator, view);
    }

    /**
     * The listener is not wrapped here; finishAnimation looks it up later under the same tag key.
     */
    @Override
    public void setListener(AnimationTarget animator, View view, ViewCallback listener) {
        // the listener is kept as a view tag
        view.setTag(2113929216, listener);
    }

    @Override
    public void setDuration(View view, long dura) {
    }

    @Override
    public void setUpdateListener(View view, TaskAction listener) {
    }

    @Override
    public void setInterpolator(View view, Interpolator interpolator) {
    }

    final void finishAnimation(AnimationTarget animator, View view) {
        Object listener = view.getTag(2113929216);
        ViewCallback viewListener = listener instanceof ViewCallback ? (ViewCallback) listener : null;
        // Both runnables are read and cleared before either runs. A callback that sets new
        // runnables on the target therefore leaves them for the next finish instead of having them
        // run or lost now.
        Runnable startRunnable = animator.startRunnable;
        Runnable endRunnable = animator.endRunnable;
        animator.startRunnable = null;
        animator.endRunnable = null;
        if (startRunnable != null) {
            startRunnable.run();
        }
        // onViewLongPressed comes first and onViewPressed second, matching
        // PropertyAnimatorListener's treatment of them as the start and end steps.
        if (viewListener != null) {
            viewListener.onViewLongPressed(view);
            viewListener.onViewPressed(view);
        }
        if (endRunnable != null) {
            endRunnable.run();
        }
        // Once the entry is dropped, the next property call creates a fresh runnable bound to the
        // target it was given.
        if (pendingRunnables != null) {
            pendingRunnables.remove(view);
        }
    }

    @Override
    public void setTranslationY(AnimationTarget animator, View view, float value) {
        startAnimation(animator, view);
    }
}
