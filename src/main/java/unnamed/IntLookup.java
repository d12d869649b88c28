/*
 * Maps an int key to an int; EMPTY is a shared NullIntLookup.
 */
package unnamed;

public interface IntLookup {
   IntLookup EMPTY = new NullIntLookup();

   int get(int key);
}
