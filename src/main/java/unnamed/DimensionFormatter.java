/*
 * Turns a packed dimension word, as built by parseFloatWithUnit, back into decimal text without a
 * unit. The mantissa bits above bit 8 are scaled by the power of two for the radix in bits 4 and
 * 5, multiplied by the caller's factor, and printed with trailing zeros cut.
 */
package unnamed;

import java.util.Locale;

public final class DimensionFormatter {
    /**
     * 2^-8, 2^-15, 2^-23 and 2^-31: each undoes the shift by 8 plus the 0, 7, 15 or 23 fraction
     * bits of radix 23p0, 16p7, 8p15 and 0p23.
     */
    private static final float[] RADIX_MULTIPLIERS = new float[]{
            0.00390625F,
            3.0517578E-5F,
            1.1920929E-7F,
            4.6566129E-10F
    };

    public static final String[] UNIT_SUFFIXES = new String[]{
            "px",
            "dp",
            "sp",
            "pt",
            "in",
            "mm",
            "",
            ""
    };
    public static final String[] FRACTION_SUFFIXES = new String[]{
            "%",
            "%p",
            "",
            "",
            "",
            "",
            "",
            ""
    };

    public static final int[] UNIT_DIVISORS = new int[]{
            100,
            1000,
            1,
            1,
            1,
            1,
            1,
            1
    };


    public static String toDimensionString(int value) {
        return formatDimension(value, 1);
    }

    public static String formatDimension(int value, int multiplier) {
        float f = (float) (value & -256) * multiplier * RADIX_MULTIPLIERS[value >> 4 & 3];
        // %f prints six decimals, so 1.5 becomes "1.500000" and then "1.5", 2 becomes "2", and
        // finer digits are rounded away.
        char[] fcs = String.format(Locale.ENGLISH, "%f", f).toCharArray();
        // strip trailing zeros and a trailing decimal point
        int lj = -1 + fcs.length;
        for (; lj > 0; --lj) {
            if (fcs[lj] != 48) {
                break;
            }
        }

        if (fcs[lj] == 46) {
            lj--;
        }
        return new String(fcs, 0, lj + 1);
    }
}
