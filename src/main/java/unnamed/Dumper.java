/*
 * Renders a ClassDef as text into a caller-supplied StringBuilder by wrapping it in a Writer, then
 * an OutputWriter, and letting ClassDumper write the class.
 */
package unnamed;

public final class Dumper
{
  public static void dump(StringBuilder pFile, ClassDef pDef, SmaliOptions ops)
  {
    StringBuilderWriter file = new StringBuilderWriter(pFile);
    ClassDumper classWriter = new ClassDumper(ops, pDef);
    OutputWriter out = ((Object) file instanceof OutputWriter) ?
      ((OutputWriter) (Object) file) : new OutputWriter(file);
    classWriter.dump(out);
  }
  
  
}
