/*
 * Builds, once at class load, a path that stays at 0 until x = 0.3665, rises to a plateau at y =
 * 0.5, then climbs to (1, 1).
 */
package unnamed;

import android.graphics.Path;
import android.view.animation.Interpolator;

public final class OvershootInterpolators {
	private static final Path path = new Path();
	public static final Interpolator overshoot;

	static {
		path.moveTo(0f, 0f);
		path.lineTo(0.3665f, 0.0f);
		path.cubicTo(0.47252620f, 0.06240991f, 0.61541610f, 0.5f, 0.68325f,
				0.5f);
		path.cubicTo(0.75475060f, 0.5f, 0.7572583f, 0.8145101f, 1.0f, 1.0f);
		overshoot = PathInterpolatorFactory.createInterpolator(path);
	}
}
