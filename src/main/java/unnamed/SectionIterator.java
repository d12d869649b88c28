/*
 * Walks a section table's fixed-size entries in order, building each one at the table's offset
 * plus index times entry size; the count is fixed when the iterator is created, and removal is
 * unsupported.
 */
package unnamed;

import java.util.Iterator;

final class SectionIterator implements Iterator {

   final SectionTable table;
   final int count;
   int index;

   SectionIterator(SectionTable table) {
      this.table = table;
      count = table.getEntryCount();
      index = 0;
   }

   public final boolean hasNext() {
      return index < count;
   }

   public final Object next() {
      SectionTable table = this.table;
      // For example, offset 64 and entry size 16 give entries at 64, 80 and 96.
      return new SectionEntry(table.file, table, (int)(table.offset + index++ * table.entrySize));
   }

   public final void remove() {
      throw new UnsupportedOperationException();
   }
}
