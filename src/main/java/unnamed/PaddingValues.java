/*
 * Immutable holder of four edge values plus one extra int, all set once by the package-private
 * constructor.
 */
package unnamed;

public final class PaddingValues {
    private final int left, top, right, bottom, extra;

    PaddingValues(int left, int top, int right, int bottom, int extra) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.extra = extra;
    }
}
