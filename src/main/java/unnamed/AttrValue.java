/*
 * Holds one parsed attribute value: a type code, a 32-bit data word, and the stripped text and
 * scale used while parsing a dimension. For dimensions the constants fix the packing: radix
 * selector at bit 4, 24-bit mantissa from bit 8, unit value from bit 0.
 */
package unnamed;

public final class AttrValue {
    public static final int CALC_MANTISSA_SHIFT = 8;
    public static final int TYPE_RADIX_SHIFT = 4;
    public static final int TYPE_RADIX_23p0 = 0;
    public static final int TYPE_RADIX_16p7 = 1;
    public static final int TYPE_RADIX_8p15 = 2;
    public static final int TYPE_RADIX_0p23 = 3;
    public static final int PIXELS_RADIX_SHIFT = 0;
    public static final int TYPE_INT_HEX = 17;
    public static final int TYPE_INT_DEC = 16;

    public static final int TYPE_FLOAT = 4;

    String string;
    float scale;
    public int type;
    public int data;
    public int cookie = -1;
    /** Pool index of the raw string kept with the value, or -1 for none. */
    public int rawIndex = -1;
}
