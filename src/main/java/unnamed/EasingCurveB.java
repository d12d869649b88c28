/*
 * Holds one shared Interpolator, built once at class initialization from a three-segment cubic
 * Bézier path running from (0, 0) to (1, 1).
 */
package unnamed;

import android.graphics.Path;
import android.view.animation.Interpolator;

/*
 * 由三段三次贝塞尔路径构成的插值曲线。
 */
public final class EasingCurveB {

    private static final Path path = new Path();

    public static final Interpolator interpolator;

    static {
        path.moveTo(0f, 0f);
        // The first control point has y = 0, so the curve leaves the origin with zero slope;
        // segments join at x = 0.25 and x ≈ 0.483.
        path.cubicTo(0.0375f, 0f, 0.12876461f, 0.0895381f, 0.25f, 0.21855351f);
        path.cubicTo(0.32241032f, 0.2956106f, 0.43666667f, 0.41759142f, 0.48333332f, 0.48982617f);
        path.cubicTo(0.69f, 0.80972296f, 0.79333335f, 0.95001614f, 1f, 1f);

        interpolator = PathInterpolatorFactory.createInterpolator(path);
    }
}
