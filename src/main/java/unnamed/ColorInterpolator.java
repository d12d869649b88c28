/*
 * Blends two ARGB colors channel by channel: the constructor splits the start color into channels
 * and stores each end-minus-start difference, and interpolate adds a scaled share of every
 * difference back.
 */
package unnamed;

import android.graphics.Color;

public final class ColorInterpolator
{
	private final int startAlpha;
	private final int startRed;
	private final int startGreen;
	private final int startBlue;
    private final int deltaAlpha;
	private final int deltaRed;
	private final int deltaGreen;
	private final int deltaBlue;

    public ColorInterpolator(int startColor, int endColor)
	{
		startAlpha = Color.alpha(startColor);
		startRed = Color.red(startColor);
		startGreen = Color.green(startColor);
		startBlue = Color.blue(startColor);
		deltaAlpha = Color.alpha(endColor) - startAlpha;
		deltaRed = Color.red(endColor) - startRed;
		deltaGreen = Color.green(endColor) - startGreen;
		deltaBlue = Color.blue(endColor) - startBlue;
    }

    /**
     * Each scaled delta is truncated toward zero, e.g. a red going from 255 to 0 at ratio 0.5
     * gives 255 + (int)(-127.5) = 128, while 0 to 255 gives 127.
     */
    public final int interpolate(float ratio)
	{
        return (startAlpha + ((int) (ratio * deltaAlpha))) << 24
			| (startRed + ((int) (ratio * deltaRed))) << 16
			| (startGreen + ((int) (ratio * deltaGreen))) << 8
			| (startBlue + ((int) (ratio * deltaBlue)));
    }
}
