/*
 * Eases out with 1 − (1 − t)^5; for example, t = 0.5 gives 0.96875.
 */
package unnamed;

import android.view.animation.Interpolator;

public final class DecelerateQuintInterpolator implements Interpolator {
    @Override
    public final float getInterpolation(float f) {
        float f2 = 1.0f - f;
        return 1.0f - ((((f2 * f2) * f2) * f2) * f2);
    }
}
