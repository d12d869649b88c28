/*
 * Every method re-reads the weakly held View and hands the call to the single static animatorImpl.
 * For calls that may use the target's pending start and end runnables or its layer flag, this
 * target is passed along as well. Setters return this so calls can be chained, while start() and
 * cancel() return nothing and end a chain. The implementation is picked once, when the class is
 * initialised, and all targets share it.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * A proxy class with an API similar to {@link android.view.ViewPropertyAnimator}, backed by an implementation
 * chosen for the running SDK version. If the View doesn't exist anymore the call is silently ignored.
 */
public final class AnimationTarget {
    /**
     * Shared by every AnimationTarget. Because it is public and not final, assigning it changes
     * the behaviour of all targets at once.
     */
    public static ViewPropertyAnimatorImpl animatorImpl;
    static {
        int sdkInt = Build.VERSION.SDK_INT;
        // Thresholds are tested from highest to lowest, so the first match wins. For example, SDK
        // 19 or 20 gets SectionBase, SDK 17 gets AnimatorListenerBinder, and anything below 14
        // falls back to ViewPropertyAnimatorBaseImpl, which does not animate.
        if (sdkInt >= 21) {
            animatorImpl = new EmptySection();
        } else if (sdkInt >= 19) {
            animatorImpl = new SectionBase();
        } else if (sdkInt >= 18) {
            animatorImpl = new AnimatorAdapterBase();
        } else if (sdkInt >= 16) {
            animatorImpl = new AnimatorListenerBinder();
        } else if (sdkInt >= 14) {
            animatorImpl = new ViewPropertyAnimatorIcs();
        } else {
            animatorImpl = new ViewPropertyAnimatorBaseImpl();
        }
    }

    /**
     * Both runnables are single-use: finishAnimation and PropertyAnimatorListener null the field
     * before running the runnable, so they never run the same one twice.
     */
    Runnable startRunnable = null;
    Runnable endRunnable = null;
    /**
     * A negative value means no layer setting is pending. PropertyAnimatorListener passes a value
     * of 0 or more to ElevationUtils.setLayerPaint when the end step arrives, then resets the
     * field to -1.
     */
    int animatorFlags = -1;
    /**
     * Held weakly so this proxy does not keep the View alive. Each method checks it again and
     * drops the call once the View has been collected.
     */
    public WeakReference<View> viewRef;

    AnimationTarget(View target) {
        viewRef = new WeakReference<>(target);
    }

    /** Similar to {@link android.view.ViewPropertyAnimator#translationX(float)} */
    public final AnimationTarget setTranslationX(float value) {
        View view = viewRef.get();
        if (view != null) {
            animatorImpl.setTranslationX(this, view, value);
        }
        return this;
    }

    /** Similar to {@link android.view.ViewPropertyAnimator#setStartDelay(long)} */
    public final AnimationTarget setStartDelay(long d) {
        View view = viewRef.get();
        if (view != null) {
            // Delay, duration, update listener and interpolator calls pass only the View and not
            // this target, so they never touch the target's runnables or flags.
            animatorImpl.setStartDelay(view, d);
        }
        return this;
    }

    /** Similar to {@link android.view.ViewPropertyAnimator#start()} */
    public final void start() {
        View view = viewRef.get();
        if (view != null) {
            animatorImpl.start(this, view);
        }
    }

    /** Similar to {@link android.view.ViewPropertyAnimator#alpha(float)} */
    public final AnimationTarget alpha(float value) {
        View view = viewRef.get();
        if (view != null) {
            animatorImpl.alpha(this, view, value);
        }
        return this;
    }

    /** Similar to {@link android.view.ViewPropertyAnimator#setDuration(long)} */
    public final AnimationTarget setDuration(long d) {
        View view = viewRef.get();
        if (view != null) {
            animatorImpl.setDuration(view, d);
        }
        return this;
    }

    /** Similar to {@link android.view.ViewPropertyAnimator#setUpdateListener(android.animation.ValueAnimator.AnimatorUpdateListener)} */
    public final AnimationTarget setUpdateListener(TaskAction listener) {
        View view = viewRef.get();
        if (view != null) {
            animatorImpl.setUpdateListener(view, listener);
        }
        return this;
    }

    /** Similar to {@link android.view.ViewPropertyAnimator#setListener(android.animation.Animator.AnimatorListener)} */
    public final AnimationTarget setListener(ViewCallback listener) {
        View view = viewRef.get();
        if (view != null) {
            // The target is passed too, so an implementation can wrap the listener in one that
            // runs the target's pending runnables.
            animatorImpl.setListener(this, view, listener);
        }
        return this;
    }

    /** Similar to {@link android.view.ViewPropertyAnimator#setInterpolator(android.animation.TimeInterpolator)}  */
    public final AnimationTarget setInterpolator(Interpolator interpolator) {
        View view = viewRef.get();
        if (view != null) {
            animatorImpl.setInterpolator(view, interpolator);
        }
        return this;
    }

    /** Similar to {@link android.view.ViewPropertyAnimator#cancel()} */
    public final void cancel() {
        View view = viewRef.get();
        if (view != null) {
            animatorImpl.cancel(this, view);
        }
    }

    /** Similar to {@link android.view.ViewPropertyAnimator#translationY(float)} */
    public final AnimationTarget setTranslationY(float value) {
        View view = viewRef.get();
        if (view != null) {
            animatorImpl.setTranslationY(this, view, value);
        }
        return this;
    }
}
