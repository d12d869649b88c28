/*
 * ArrayList that widens removeRange from protected to public, so callers can drop a run of
 * elements in one call.
 */
package unnamed;

import java.util.ArrayList;

public final class ExposedArrayList<E> extends ArrayList<E> {
    private static final long serialVersionUID = 6816616996209539690L;

    public ExposedArrayList() {
        // Starts with room for 64 elements.
        this(64);
    }

    public ExposedArrayList(int initialCapacity) {
        super(initialCapacity);
    }

    @Override
    public void removeRange(int fromIndex, int toIndex) {
        super.removeRange(fromIndex, toIndex);
    }
}
