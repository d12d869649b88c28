/*
 * Classifies attribute text and converts it into AttrValue fields. parseFloatWithUnit and
 * parseIntegerValue set type and data on success and return false when the text does not fit,
 * possibly after writing some fields. parseHexColor instead returns a packed ARGB int and throws
 * on a bad length. The is* predicates check character sets before parsing. hexDigitValue, shared
 * by parseHex and parseHexColor, maps any non-hex character to 0, so unvalidated input yields
 * silent zeros rather than errors.
 */
package unnamed;

public final class AttrValueParser {

    public static boolean isHexLiteral(String s) {
        String src = s;
        // Length 3 to 10 with the two-character prefix leaves one to eight digits, so parseHex on
        // the rest fits in 32 bits.
        if (src.length() < 3 || src.length() > 10) {
            return false;
        }

        if (!src.startsWith("0x") && !src.startsWith("0X")) {
            return false;
        }

        for (int src_i = 2; src_i < src.length(); ++src_i) {
            char c = src.charAt(src_i);
            if ((c < '0' || c > '9')
                    && (c < 'A' || c > 'F')
                    && c < 'a' || c > 'f') {
                return false;
            }
        }
        return true;
    }

    /**
     * Tries each DimensionUnit suffix in declaration order and takes the first one the text ends
     * with. The number before the suffix is multiplied by the unit's scale and then packed as
     * fixed point, with the unit's value in the low bits.
     */
    public static boolean parseFloatWithUnit(String src, AttrValue out) {
        if (src.length() == 0) {
            return false;
        }

        boolean kn = false;
        for (DimensionUnit u : DimensionUnit.values()) {
            if (src.endsWith(u.suffix)) {
                out.string = (src.substring(0, src.length()-u.suffixLength));
                out.type = u.type;
                out.data = u.radix << AttrValue.PIXELS_RADIX_SHIFT;
                out.scale = u.scale;
                kn = true;
                break;
            }
        }

        // With no matching suffix, or a non-numeric part before it, the whole text is tried as a
        // plain float and stored as raw IEEE bits with TYPE_FLOAT. The short-circuit keeps
        // out.string from being tested when no suffix set it.
        if (!kn || !isFloatString(out.string)) {
            if (isFloatString(src)) {
                try {
                    out.data = Float.floatToRawIntBits(Float.parseFloat(src));
                    out.type = AttrValue.TYPE_FLOAT;
                } catch (NumberFormatException ignored) {
                    return false;
                }
                return true;
            }
            return false;
        }

        float value;
        // isFloatString lets through text such as "-" or "." that parseFloat rejects, so the
        // exception is turned into false here.
        try {
            value = Float.parseFloat(out.string);
        } catch (NumberFormatException ignored) {
            return false;
        }
        value = value * out.scale;

        // The search below works on the magnitude; the sign is put back as a 24-bit two's
        // complement mantissa.
        boolean neg = value < 0;
        if (neg) {
            value = -value;
        }

        // Rounds to fixed point with 23 fraction bits; for example 1.5 at scale 1 gives 12582912
        // (0xC00000).
        long bits = (long)(value * 8388608.0F + 0.5F);
        int radix;//selectedRadix
        int radixMul;//mantissaShift
        // Picks the narrowest radix that keeps the integer part. With no fraction bits it uses
        // 23p0. Otherwise an integer part of zero uses 0p23, below 2^8 uses 8p15, below 2^16 uses
        // 16p7, and anything larger uses 23p0. radixMul is the number of low fraction bits dropped
        // so the value fits 24 bits.
        if ((bits & 8388607L) != 0L) {
            if ((bits & -8388608L) == 0L) {
                radix = AttrValue.TYPE_RADIX_0p23;
                radixMul = 0;
            } else if ((bits & -2147483648L) == 0L) {
                radix = AttrValue.TYPE_RADIX_8p15;
                radixMul = 8;
            } else if ((bits & -549755813888L) == 0L) {
                radix = AttrValue.TYPE_RADIX_16p7;
                radixMul = 16;
            } else {
                radix = AttrValue.TYPE_RADIX_23p0;
                radixMul = 23;
            }
        } else {
            radix = AttrValue.TYPE_RADIX_23p0;
            radixMul = 23;
        }

        // 24-bit mantissa
        int mm = (int)(bits>>radixMul&16777215L);
        // A negative mantissa is stored as 24-bit two's complement, so after the shift by 8 its
        // sign lands in bit 31. The unit value already in out.data stays in the low bits; for 1.5
        // the word is 0xC000 << 8 | 2 << 4 | unit.
        int fixedPointValue = radix<<AttrValue.TYPE_RADIX_SHIFT|
                (neg?-mm&16777215:mm)<<
                        AttrValue.CALC_MANTISSA_SHIFT | out.data;
        out.data = fixedPointValue;
        return true;
    }

    /**
     * Ignores every space and underscore and one leading '-', then needs at least one character,
     * all ASCII digits; there is no range check, so values beyond int still pass.
     */
    public static boolean isDecimalInteger(String src) {
        src = src.replace(" ", "");
        src = src.replace("_", "");
        if (src.startsWith("-")) {
            src = src.substring(1);
        }

        if (src.length() == 0) {
            return false;
        }

        for (int src_i = 0; src_i<src.length(); src_i++) {
            if (src.charAt(src_i)<'0'||src.charAt(src_i)>'9')return false;
        }

        return true;
    }

    /**
     * Reads the text as bare digits with nothing stripped. Eight digits are AARRGGBB; six are
     * RRGGBB with alpha forced to 0xff. Four (ARGB) and three (RGB, opaque) double each digit, so
     * "f80" yields 0xFFFF8800. Lengths 0 to 2, 5, 7 and above 8 throw, and non-hex characters
     * count as 0.
     */
    public static int parseHexColor(String src) {
        char[] sd = src.toCharArray();
        int data = 0;

        switch (src.length()) {
            case 8:
                data = ((hexDigitValue(sd[0])&15)<<28) |
                        ((hexDigitValue(sd[1])&15)<<24) |
                        ((hexDigitValue(sd[2])&15)<<20) |
                        ((hexDigitValue(sd[3])&15)<<16) |
                        ((hexDigitValue(sd[4])&15)<<12) |
                        ((hexDigitValue(sd[5])&15)<<8) |
                        ((hexDigitValue(sd[6])&15)<<4) |
                        (hexDigitValue(sd[7])&15);
                break;
            case 6:
                data = 0xff000000;
                data = data|(hexDigitValue(sd[0])&15)<<20;
                data = data|(hexDigitValue(sd[1])&15)<<16;
                data = data|(hexDigitValue(sd[2])&15)<<12;
                data = data|(hexDigitValue(sd[3])&15)<<8;
                data = data|(hexDigitValue(sd[4])&15)<<4;
                data = data|hexDigitValue(sd[5])&15;
                break;
            case 4:
                data = ((hexDigitValue(sd[0])&15)<<28) |
                        (((hexDigitValue(sd[0])&15)<<24)) |
                        ((hexDigitValue(sd[1])&15)<<20) |
                        ((hexDigitValue(sd[1])&15)<<16) |
                        ((hexDigitValue(sd[2])&15)<<12) |
                        ((hexDigitValue(sd[2])&15)<<8) |
                        ((hexDigitValue(sd[3])&15)<<4) |
                        (hexDigitValue(sd[3])&15);
                break;
            case 3:
                data = 0xff000000;
                data = (data|(hexDigitValue(sd[0])&15)<<20);
                data = data|(hexDigitValue(sd[0])&15)<<16;
                data = data|(hexDigitValue(sd[1])&15)<<12;
                data = data|(hexDigitValue(sd[1])&15)<<8;
                data = data|(hexDigitValue(sd[2])&15)<<4;
                data = data|hexDigitValue(sd[2])&15;
                break;
            case 5:
            case 7:
            default:
                throw new RuntimeException("Hex color format error: " + src);
        }

        return data;
    }

    /**
     * Accepts ASCII digits, at most one '.' at any position and a '-' only at index 0. So "-", "."
     * and "5." pass, while empty text fails.
     */
    private static boolean isFloatString(String s) {
        boolean dotAllowed = true;

        if (s.length() == 0) {
            return false;
        }

        for (int src_i = 0; src_i < s.length(); ++src_i) {
            char c = s.charAt(src_i);
            if (c >= 48 && c <= 57) {
                continue;
            }

            // a single '.' anywhere, a '-' only in front
            if (dotAllowed && c == 46) {
                dotAllowed = false;
            } else if (src_i != 0 || c != 45) {
                return false;
            }
        }
        return true;
    }

    /**
     * After dropping spaces and underscores, needs at least one character and only 0-9, A-F or
     * a-f; no prefix is allowed, so "0x1F" fails on the x.
     */
    public static boolean isHexString(String s) {
        s = s.replace(" ", "");
        s = s.replace("_", "");

        if (s.length() == 0) {
            return false;
        }

        for (int src_i = 0; src_i < s.length(); ++src_i) {
            char c = s.charAt(src_i);

            if (c < '0' || c > '9') {
                if (c < 'A' || c > 'F') {
                    if (c < 'a') {
                        return false;
                    }

                    if (c > 'f') {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Digits with an optional '-' at index 0; empty text and a lone "-" both return true.
     */
    public static boolean isIntegerString(String s) {
        for (int src_i = 0; src_i < s.length(); ++src_i) {
            char c = s.charAt(src_i);
            if ((c < '0' || c > '9') && (src_i != 0 || c != '-')) {
                return false;
            }
        }

        return true;
    }

    /**
     * Maps 0-9, A-F and a-f to 0 to 15 and every other character to 0, so bad input cannot be told
     * apart from '0'.
     */
    public static int hexDigitValue(char c) {
        switch (c) {
            case '9':
                return 9;
            case '8':
                return 8;
            case '7':
                return 7;
            case '6':
                return 6;
            case '5':
                return 5;
            case '4':
                return 4;
            case '3':
                return 3;
            case '2':
                return 2;
            case '1':
                return 1;
            case '0':
                return 0;

            case 'A':
            case 'a':
                return 10;

            case 'B':
            case 'b':
                return 11;

            case 'C':
            case 'c':
                return 12;

            case 'D':
            case 'd':
                return 13;

            case 'E':
            case 'e':
                return 14;

            case 'F':
            case 'f':
                return 15;

            default: {
                return 0;
            }
        }
    }

    /**
     * Shifts in one digit per character, most significant first, with no prefix or sign handling.
     * Eight digits fill all 32 bits ("ffffffff" gives -1), and longer text keeps only the last
     * eight.
     */
    public static int parseHex(String s) {
        int value = 0;

        char[] d = s.toCharArray();

        for (char aD : d) {
            value <<= 4;
            value |= hexDigitValue(aD);
        }

        return value;
    }

    /**
     * A leading '-' is removed here and applied at the end. The rest must start with a digit; a
     * 0x/0X literal is then read with parseHex as TYPE_INT_HEX, and anything else as decimal
     * TYPE_INT_DEC.
     */
    public static boolean parseIntegerValue(String src, AttrValue out) {
        boolean neg = false;
        if (src.length() == 0) {
            return false;
        }

        if (src.charAt(0) == 45) {
            neg = true;
        }

        if (neg) {
            src = src.substring(1);
        }

        if (src.charAt(0) < '0' || src.charAt(0) > '9') {
            return false;
        }
        int data;
        try {
            if (isHexLiteral(src)) {
                data = parseHex(src.substring(2));
                out.type = AttrValue.TYPE_INT_HEX;
            } else {
                if (!isIntegerString(src)) {
                    return false;
                }

                // Integer.valueOf throws NumberFormatException past int range, for example
                // "3000000000", which the catch turns into false.
                data = Integer.valueOf(src);
                out.type = AttrValue.TYPE_INT_DEC;
            }
        } catch (NumberFormatException ignored) {
            return false;
        }

        // Negating 0x80000000, which parseHex returns as Integer.MIN_VALUE, wraps back to the same
        // value.
        out.data = neg?-data:data;
        return true;
    }

    /**
     * Same stripping and non-empty rule as isHexString, limited to the digits 0 to 7.
     */
    public static boolean isOctalString(String s) {
        s = s.replace(" ", "");
        s = s.replace("_", "");

        if (s.length() == 0) {
            return false;
        }

        for (int src_i = 0; src_i < s.length(); ++src_i) {
            char c = s.charAt(src_i);
            if (c < '0' || c > '7') {
                return false;
            }
        }

        return true;
    }

    public static boolean isHexDigits(String s) {
        // Length must be 1 to 8, the count that fits an int through parseHex; unlike isHexString
        // nothing is stripped first.
        if (s.length() <= 0 || s.length() > 8) {
            return false;
        }

        for (int src_i = 0; src_i < s.length(); ++src_i) {
            char c = s.charAt(src_i);
            if ((c < '0' || c > '9') && (c < 'A' || c > 'F') && c < 'a' || c > 'f') {
                return false;
            }
        }

        return true;
    }

    /**
     * Strips spaces and underscores, then requires a non-empty run made only of '0' and '1'.
     */
    public static boolean isBinaryString(String s) {
        s = s.replace(" ", "");
        s = s.replace("_", "");

        if (s.length() == 0) {
            return false;
        }

        for (int src_i = 0; src_i < s.length(); ++src_i) {
            char c = s.charAt(src_i);
            if (c != '0' && c != '1') {
                return false;
            }
        }

        return  true;
    }
}
