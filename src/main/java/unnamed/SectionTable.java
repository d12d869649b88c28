/*
 * Section header whose fixed-size entries can be walked with a for-each loop through
 * SectionIterator.
 */
package unnamed;

import java.util.Iterator;

public final class SectionTable extends SectionHeader implements Iterable<SectionEntry> {

   SectionTable(ElfFile file, int offset) {
      super(file, offset);
   }

   public final Iterator<SectionEntry> iterator() {
      return new SectionIterator(this);
   }
}
