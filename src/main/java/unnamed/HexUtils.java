/*
 * Formats ints as fixed-width lowercase hex, filling digits from the right; toHexByte keeps only
 * the low 8 bits, and toHexInt shows negatives as two's complement, e.g. -1 gives ffffffff.
 */
package unnamed;

public final class HexUtils
{
    public static String toHexByte(int i)
    {
        char[] data = new char[2];
        for(int j = 0; j < 2; j++)
        {
            data[1 - j] = Character.forDigit(i & 0xF, 16);
            i >>= 4;
        }
        return new String(data);
    }

    public static String toHexInt(int i)
    {
        char[] data = new char[8];
        for(int j = 0; j < 8; j++)
        {
            data[7 - j] = Character.forDigit(i & 0xF, 16);
            i >>= 4;
        }
        return new String(data);
    }
}
