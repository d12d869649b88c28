/*
 * Fades the refresh layout's _00_2 alpha linearly between two integer values.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class SwipeAlphaAnimation extends Animation {
	final SwipeRefreshLayout layout;
	final int fromAlpha, toAlpha;

	public SwipeAlphaAnimation(SwipeRefreshLayout layout, int fromAlpha, int toAlpha) {
		this.layout = layout;
		this.fromAlpha = fromAlpha;
		this.toAlpha = toAlpha;
	}

	@Override
	public final void applyTransformation(float interpolatedTime, Transformation t) {
		// From 76 to 255 at time 0.5 this gives 76 + 179 * 0.5 = 165.5, which is truncated to 165.
		layout._00_2.setAlpha((int) (fromAlpha + (toAlpha - fromAlpha) * interpolatedTime));
	}
}
