/*
 * Sets or clears the listener on a view's animator, wrapping a non-null listener with its target
 * in AnimatorCallback.
 */
package unnamed;

import android.view.View;

class AnimatorListenerBinder extends ViewPropertyAnimatorIcs {
	@Override
	public final void setListener(AnimationTarget type, View target, ViewCallback listener) {
		if (listener != null) {
			target.animate().setListener(new AnimatorCallback(listener, target));
			return;
		}
		target.animate().setListener(null);
	}
}
