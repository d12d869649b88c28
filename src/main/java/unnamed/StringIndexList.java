/*
 * An abstract iterable whose factory returns EmptyList.INSTANCE when offset is 0. Otherwise it
 * returns an InstructionList that reads from the dex file at that offset.
 */
package unnamed;

import java.util.Iterator;

public abstract class StringIndexList implements Iterable<ExtraSource> {
   public static StringIndexList of(DexFileEntry dexFile, int offset, ClassDefinition definition) {
      if(offset == 0) {
         return EmptyList.INSTANCE;
      } else {
         return new InstructionList(dexFile, offset, definition);
      }
   }

   public abstract Iterator<String> stringIterator();
}
