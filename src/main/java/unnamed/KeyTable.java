/*
 * Exposes a four-entry int array as a public static table.
 */
package unnamed;

public final class KeyTable {
    public static final int[] keys = new int[]{
            0, 0, 0, 0
    };
}
