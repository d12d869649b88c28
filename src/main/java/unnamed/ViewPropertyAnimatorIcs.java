/*
 * Forwards each call to the View's own ViewPropertyAnimator from view.animate(), so delay,
 * duration and interpolator take effect and getDuration reports the animator's real value.
 * setListener does more: it keeps the caller's ViewCallback as a view tag and installs a
 * FadeAnimatorListener around a PropertyAnimatorListener for the target. That inner listener runs
 * the target's start and end runnables and forwards events to the tagged callback.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.WeakHashMap;

/** Implement ViewPropertyAnimatorImpl using ViewPropertyAnimator on API 14 and above */
class ViewPropertyAnimatorIcs extends ViewPropertyAnimatorBaseImpl {
    WeakHashMap<View, Integer> tagMap = null;

    @Override
    public final void start(AnimationTarget animator, View view) {
        // Starts the view's animator immediately with whatever properties have been set so far.
        view.animate().start();
    }

    @Override
    public final void setTranslationX(AnimationTarget animator, View view, float value) {
        view.animate().translationX(value);
    }

    @Override
    public final void setStartDelay(View view, long dura) {
        view.animate().setStartDelay(dura);
    }

    @Override
    public final long getDuration(View view) {
        return view.animate().getDuration();
    }

    @Override
    public final void cancel(AnimationTarget animator, View view) {
        view.animate().cancel();
    }

    @Override
    public final void alpha(AnimationTarget animator, View view, float value) {
        view.animate().alpha(value);
    }

    @Override
    public void setListener(AnimationTarget animator, View view, ViewCallback listener) {
        // The tag is set before the listener is installed, so PropertyAnimatorListener can find
        // the callback when the animator reports events.
        view.setTag(2113929216, listener);
        // A new PropertyAnimatorListener is created for each call, and it replaces any listener
        // previously set on the view's animator.
        PropertyAnimatorListener animatorListener = new PropertyAnimatorListener(animator);
        view.animate().setListener(new FadeAnimatorListener(animatorListener, view));
    }

    @Override
    public final void setDuration(View view, long dura) {
        view.animate().setDuration(dura);
    }

    @Override
    public final void setInterpolator(View view, Interpolator interpolator) {
        view.animate().setInterpolator(interpolator);
    }

    @Override
    public final void setTranslationY(AnimationTarget animator, View view, float value) {
        view.animate().translationY(value);
    }
}
