/*
 * Reads a record from a DexFileEntry at offset. The record holds a key-set offset at +0 and three
 * counts at +4, +8 and +12. From +16 come three tables of 8-byte pairs, back to back. Each getter
 * finds its table's start by adding up the sizes of the tables before it. It wraps that table in
 * an OffsetTableLookup, or returns IntLookup.EMPTY when its own count is 0.
 */
package unnamed;

import java.util.Set;

final class TableEntry extends TableEntryBase {
   public final DexFileEntry pool;
   private final int offset;

   public TableEntry(DexFileEntry pool, int offset) {
      this.pool = pool;
      this.offset = offset;
   }

   private int readCount() {
      return this.pool.readInt(this.offset + 8);
   }

   private int readSize() {
      return this.pool.readInt(this.offset + 4);
   }

   @Override
   public final IntLookup getIndexes() {
      int size = this.readSize();
      return (IntLookup)(size == 0?IntLookup.EMPTY:new OffsetTableLookup(this, this.offset + 16, size));
   }

   @Override
   public final Set<? extends ConfigKey> getKeys() {
      DexFileEntry dexFile = this.pool;
      int setOffset = dexFile.readInt(this.offset);
      return readKeySet(dexFile, setOffset);
   }

   @Override
   public final IntLookup getValues() {
      int count = this.readCount();
      if(count != 0) {
         int size = this.readSize();
         return new OffsetTableLookup(this, this.offset + 16 + size * 8, count);
      } else {
         return IntLookup.EMPTY;
      }
   }

   @Override
   public final IntLookup getAttributes() {
      int attributeCount = this.pool.readInt(this.offset + 12);
      if(attributeCount == 0) {
         return IntLookup.EMPTY;
      } else {
         int size = this.readSize();
         int count = this.readCount();
         // Sizes 2 and 3 put the attribute table at offset + 16 + 16 + 24, which is offset + 56.
         return new OffsetTableLookup(this, this.offset + 16 + size * 8 + count * 8, attributeCount);
      }
   }
}
