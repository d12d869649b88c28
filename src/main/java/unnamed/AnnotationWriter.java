/*
 * Writes a collection of annotations as text blocks, each opened with its visibility name and
 * type, filled by AnnotationElementWriter and closed with an end marker.
 */
package unnamed;

import java.util.Collection;

public final class AnnotationWriter {
  public static void writeAnnotations(CodeWriter output, Collection<? extends NamedItem2> annotations, String indent) {
    boolean first = true;
    for (NamedItem2 a : annotations) {
      // A blank line goes between blocks but not before the first, and an empty collection writes
      // nothing at all.
      if (!first) {
        output.write('\n');
      } else first = false;
      output.write(".annotation ");
      output.write(AnnotationVisibility.getName(a.getVisibility()));
      output.write(' ');
      output.write(a.getType());
      output.write('\n');
      AnnotationElementWriter.write(output, a.getElements(), indent);
      output.write(".end annotation\n");
    }
  }
}
