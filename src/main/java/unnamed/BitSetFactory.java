/*
 * Builds a BitSet with each given index set; a repeated index sets the same bit, and no indices
 * give an empty set.
 */
package unnamed;

import java.util.BitSet;

public final class BitSetFactory {

    public static BitSet bitSetOf(int ... indices) {
        BitSet bitSet = new BitSet();
        for (int index : indices) {
            bitSet.set(index);
        }
        return bitSet;
    }
}
