/*
 * Immutable pair of a length and a float scale; the package constructor ignores its byte argument.
 */
package unnamed;

final class SizeSpec {
    final int length;
    final float scale;

    private SizeSpec(int length, float scale) {
        this.length = length;
        this.scale = scale;
    }

    SizeSpec(int length, float scale, byte unused) {
        this(length, scale);
    }
}
