/*
 * Builds, once at class load, an easing path that stays at 0 until x = 0.2 and then curves through
 * about (0.59, 0.42) to (1, 1).
 */
package unnamed;

import android.graphics.Path;
import android.view.animation.Interpolator;

public final class DecelerateInterpolators {
	private static final Path path = new Path();
	public static final Interpolator decelerate;

	static {
		path.moveTo(0f, 0f);
		path.lineTo(0.2f, 0f);
		path.cubicTo(0.39583334f, 0.0f, 0.47484508f, 0.20679761f, 0.59166664f,
				0.41708294f);
		path.cubicTo(0.715161f, 0.6393796f, 0.8162500f, 0.9745569f, 1.0f, 1.0f);
		decelerate = PathInterpolatorFactory.createInterpolator(path);
	}
}
