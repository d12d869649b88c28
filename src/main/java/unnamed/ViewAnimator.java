/*
 * Operations that run a View animation through an AnimationTarget. They set the duration, start
 * delay, interpolator, listener and alpha, animate to a value or out by an amount, and start or
 * end the animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Interpolator;

public interface ViewAnimator {
	void end(AnimationTarget target, View animatedView);
	
	void setAlpha(AnimationTarget target, View animatedView, float alphaValue);
	
	void setDuration(View animatedView, long duration);
	
	long getDuration(View animatedView);
	
	void start(AnimationTarget target, View animatedView);
	
	void animateTo(AnimationTarget target, View animatedView, float toValue);
	
	/**
	 * This start overload also takes the ViewCallback that the animator listeners report to.
	 */
	void start(AnimationTarget target, View uiViews, ViewCallback callback);
	
	void setStartDelay(View animatedView, long delay);
	
	void setListener(View animatedView, TaskAction listener);
	
	void setInterpolator(View animatedView, Interpolator interpolator);
	
	void animateOut(AnimationTarget target, View animatedView, float amount);
}
