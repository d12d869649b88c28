/*
 * Sorts OrderedItem values in ascending order by getOrder; orders 3 and 7 compare as -4.
 */
package unnamed;

import java.util.Comparator;

final class ValueComparator implements Comparator {

   final DexFile owner;

   ValueComparator(DexFile owner) {
      this.owner = owner;
   }

   public final int compare(Object arg0, Object arg1) {
      return ((OrderedItem)arg0).getOrder() - ((OrderedItem)arg1).getOrder();
   }
}
