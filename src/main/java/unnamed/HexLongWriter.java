/*
 * Prints a long as 0x or -0x and its magnitude, adding 'L' only outside int range: 3000000000 gets
 * 'L', while 5 and -2147483648 do not.
 */
package unnamed;

public final class HexLongWriter
{
    public static void writeLong(OutputWriter out, long value)
    {
        if (value < 0)
        {
            out.write("-0x");
            out.print(-value);
            if (value < Integer.MIN_VALUE)
            {
                out.write('L');
            }
        }
        else
        {
            out.write("0x");
            out.print(value);
            if (value > Integer.MAX_VALUE)
            {
                out.write('L');
            }
        }
    }
}
