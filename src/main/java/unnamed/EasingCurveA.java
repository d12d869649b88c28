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
public final class EasingCurveA {

    private static final Path path = new Path();

    public static final Interpolator interpolator;

    static {

        path.moveTo(0f, 0f);
        path.cubicTo(0.06834272f, 0.019925667f, 0.19220331f, 0.15855429f, 0.33333334f, 0.3492616f);
        path.cubicTo(0.38410434f, 0.41477913f, 0.5494579f, 0.6813603f, 0.6666667f, 0.68279964f);
        path.cubicTo(0.75258625f, 0.6817962f, 0.73725396f, 0.8788962f, 1f, 1f);

        // The path must be complete before conversion; its segments join at x = 1/3 and x = 2/3.
        interpolator = PathInterpolatorFactory.createInterpolator(path);
    }
}
