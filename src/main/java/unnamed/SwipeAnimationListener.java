/*
 * Animation listener that calls layout.o(null) when an animation ends, unless the layout's oo flag
 * is set. Start and repeat do nothing.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;

public final class SwipeAnimationListener implements Animation.AnimationListener {
	final SwipeRefreshLayout layout;

	public SwipeAnimationListener(SwipeRefreshLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onAnimationEnd(Animation animation) {
		if (!layout.oo)
			layout.o(null);
	}

	@Override
	public final void onAnimationRepeat(Animation animation) {
	}

	@Override
	public final void onAnimationStart(Animation animation) {
	}
}
