/*
 * Passes the animator events of one view to a ViewCallback. Start calls onViewLongPressed, end
 * calls onViewPressed, and cancel calls onViewReleased.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeAnimatorListener extends AnimatorListenerAdapter {
	final ViewCallback callback;
	final View view;
	
	FadeAnimatorListener(ViewCallback callback, View view) {
		this.callback = callback;
		this.view = view;
	}
	
	@Override
	public final void onAnimationCancel(Animator animator) {
		callback.onViewReleased(view);
	}
	
	@Override
	public final void onAnimationEnd(Animator animator) {
		callback.onViewPressed(view);
	}
	
	@Override
	public final void onAnimationStart(Animator animator) {
		callback.onViewLongPressed(view);
	}
}
