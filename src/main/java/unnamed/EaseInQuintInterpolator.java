/*
 * Eases in by raising progress to the fifth power, so 0.5 maps to 0.03125 and 1 stays 1.
 */
package unnamed;

import android.view.animation.Interpolator;

final class EaseInQuintInterpolator implements Interpolator {
    public final float getInterpolation(float input) {
        return (input) * (input) * (input) * (input) * (input);
    }
}
