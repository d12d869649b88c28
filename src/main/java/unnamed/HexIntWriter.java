/*
 * Prints an int as 0x or -0x and its magnitude; widening to long first keeps negating
 * Integer.MIN_VALUE from overflowing.
 */
package unnamed;

public final class HexIntWriter
{
    public static void writeInt(OutputWriter out, int value)
    {
        if (value < 0)
        {
            out.write("-0x");
            out.print(-(long)value);
        }
        else
        {
            out.write("0x");
            out.print((long)value);
        }
    }
}
