package unnamed;

import java.text.DecimalFormat;

/**
 * Formats byte counts for display, and holds the easing curves the custom views animate with
 * (each takes and returns a fraction from 0 to 1).
 */
public final class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    private SizeFormatter() {
    }

    /**
     * Returns the size in the largest unit that keeps the number at 1 or more, with up to two
     * decimals: 0 gives "0B", 1536 gives "1.5KB".
     */
    public static String format(long bytes) {
        double value = bytes;
        int unit = 0;
        while (Math.abs(value) >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new DecimalFormat("#.##").format(value) + UNITS[unit];
    }

    private static float clamp(float t) {
        return t < 0f ? 0f : (t > 1f ? 1f : t);
    }

    /** Starts slowly and speeds up. */
    public static float accelerate(float t) {
        t = clamp(t);
        return t * t;
    }

    /** Starts fast and slows down. */
    public static float decelerate(float t) {
        t = clamp(t);
        return 1f - (1f - t) * (1f - t);
    }

    /** Slow at both ends, fastest in the middle. */
    public static float smooth(float t) {
        t = clamp(t);
        return (float) (Math.cos((t + 1) * Math.PI) / 2.0 + 0.5);
    }

    /** Opacity of an item swiped across the given fraction of its width: fades out linearly. */
    public static float alphaFor(float swipedFraction) {
        return 1f - clamp(swipedFraction);
    }
}
