/*
 * Looks up values in a table of 8-byte pairs (int key, int value) read from the owner's pool. The
 * scan moves a cursor forward only and never moves it back. Keys must therefore be sorted and
 * requested in ascending order; a missing key, or one smaller than a key already passed, gives 0.
 */
package unnamed;

final class OffsetTableLookup implements IntLookup {
   final TableEntry owner;
   private final int offset;
   private final int count;
   private int current;
   private int index;

   public OffsetTableLookup(TableEntry owner, int offset, int count) {
      this.count = count;
      this.owner = owner;
      this.offset = offset;
      this.current = owner.pool.readInt(offset);
      this.index = 0;
   }

   @Override
   public final int get(int key) {
      while(true) {
         // The scan stops at the first key not below the request, or at the last pair. With keys
         // 2, 5, 9 and a request for 5, it stops at index 1 and returns the int at offset + 12.
         if(this.current >= key || this.index + 1 >= this.count) {
            if(this.current == key) {
               return this.owner.pool.readInt(this.offset + this.index * 8 + 4);
            }

            return 0;
         }

         ++this.index;
         this.current = this.owner.pool.readInt(this.offset + this.index * 8);
      }
   }
}
