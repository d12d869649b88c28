/*
 * Presents a table of int offsets in a DexFileEntry as a fixed-size list. Element i reads the int
 * at offset + 4 + i*4 and decodes the key set stored there, so index 2 reads offset + 12.
 */
package unnamed;

final class IndexedObjectList extends AbstractNumberList {
   final DexFileEntry dexFile;
   final int offset;
   final int size;

   IndexedObjectList(DexFileEntry dexFile, int offset, int size) {
      this.dexFile = dexFile;
      this.offset = offset;
      this.size = size;
   }

   @Override
   public final Object get(int index) {
      int setOffset = this.dexFile.readInt(this.offset + 4 + index * 4);
      return TableEntryBase.readKeySet(this.dexFile, setOffset);
   }

   @Override
   public final int size() {
      return this.size;
   }
}
