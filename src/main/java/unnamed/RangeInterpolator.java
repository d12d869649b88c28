/*
 * Linear int interpolation from start toward end, truncated; for example, 0 to 255 at 0.5 gives
 * 127.
 */
package unnamed;

public final class RangeInterpolator {
    private final int start;
    private final int delta;

    public RangeInterpolator(int start, int end) {
        this.start = start;
        this.delta = end - this.start;
    }

    public final int interpolate(float fraction) {
        return this.start + (int) (fraction * this.delta);
    }
}
