/*
 * Uses the platform PathInterpolator on API 21 and later, and a sampled-path interpolator on older
 * devices.
 */
package unnamed;

import android.graphics.Path;
import android.os.Build;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

public final class PathInterpolatorFactory {
	public static Interpolator createInterpolator(Path path) {
		if (Build.VERSION.SDK_INT >= 21)
			return new PathInterpolator(path);
		else
			return new PathInterpolatorPreV21(path);
	}
}
