/*
 * Animation that drives the refresh layout's o with the reverse of the animation time, from 1.0
 * down to 0. At time 0.25 it passes 0.75.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeHideAnimation extends Animation {
	final SwipeRefreshLayout layout;

	public SwipeHideAnimation(SwipeRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void applyTransformation(float interpolatedTime, Transformation t) {
		layout.o(1.0F - interpolatedTime);
	}
}
