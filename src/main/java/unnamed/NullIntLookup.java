/*
 * Answers every lookup with 0, whatever the key; IntLookup.EMPTY uses it.
 */
package unnamed;

final class NullIntLookup implements IntLookup {
   @Override
   public final int get(int key) {
      return 0;
   }
}
