/*
 * Prints an int with a one-letter prefix: 'p' and the value counted from limit minus offset when
 * useSpaces is set and the value reaches that point, otherwise 'v' and the value unchanged.
 */
package unnamed;

public class FieldWriter
{
  public final SmaliOptions options;
  public final int limit;
  public final int offset;
  
  public FieldWriter(SmaliOptions pOptions, int pLimit, int pOffset)
  {
    options = pOptions;
    limit = pLimit;
    offset = pOffset;
  }
  
  public final void writeInt(OutputWriter out, int value)
  {
    // With limit 10 and offset 3 the threshold is 7, so 8 prints p1, 7 prints p0 and 5 prints v5.
    if (options.useSpaces && value >= limit - offset)
    {
      out.write('p');
      out.printInt(value - (limit - offset));
    }
    else
    {
      out.write('v');
      out.printInt(value);
    }
  }
  
}
