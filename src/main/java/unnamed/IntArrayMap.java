/*
 * Stores int key/value pairs in one growable array split into blocks. Each block is laid out as a
 * count, its pairs, then the count again, so blocks can be walked from either end. append opens an
 * empty block, and valueAt indexes across blocks from the front. keyForValue searches from the
 * back so the newest match wins; both return -1 when nothing is found.
 */
package unnamed;

final class IntArrayMap {
    int size;
    int depth;
    int blockCount;
    int[] data = new int[32];

    public IntArrayMap() {
    }

    final void ensureCapacity() {
        // Grows when two or fewer slots remain, to twice the free space plus the length: at length
        // 32 and size 30 the new length is 68.
        int freeSpace = data.length - size;
        if (freeSpace <= 2) {
            int[] nd = new int[2 * (freeSpace+data.length)];
            System.arraycopy(data, 0, nd, 0, size);
            data = nd;
        }
    }

    public final int keyForValue(int value) {
        if (size != 0) {
            int bsi = size-1;

            // walk the blocks backwards from the last one
            for (int bi = blockCount; bi != 0; bi--) {
                int bl = data[bsi];
                for (bsi -= 2; bl != 0; --bl) {
                    if (data[bsi + 1] == value) {
                        return data[bsi];
                    }
                    bsi -= 2;
                }
            }

            return -1;
        } else {
            return -1;
        }
    }

    final int valueAt(int index, boolean returnKey) {
        if (size != 0 && index >= 0) {
            int bdi = 0;

            for (int bi = blockCount; bi != 0; --bi) {
                int bl = data[bdi];
                if (index < bl) {
                    bdi += 1 + (index << 1);
                    if (!returnKey) {
                        ++bdi;
                    }
                    return data[bdi];
                }
                index -= bl;
                bdi += 2 + (bl<<1);
            }
            return -1;
        } else {
            return -1;
        }
    }

    public final void append() {
        ensureCapacity();
        data[size] = 0;
        data[size +1] = 0;
        size += 2;
        ++blockCount;
    }
}
