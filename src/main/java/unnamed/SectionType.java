/*
 * Holds five int constants; values() returns them in ascending order as a clone, so callers cannot
 * change the shared array.
 */
package unnamed;

public final class SectionType {

   protected SectionType() {
   }

   public static final int TWO = 2;
   public static final int ONE = 1;
   public static final int FIVE = 5;
   public static final int THREE = 3;
   public static final int FOUR = 4;
   private static final int[] valuesArray = {ONE, TWO, THREE, FOUR, FIVE};

   public static int[] values() {
      return valuesArray.clone();
   }
}
