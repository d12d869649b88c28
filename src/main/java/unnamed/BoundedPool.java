package unnamed;

/**
 * Simple pool of limited capacity.
 *
 * @param <T> The pooled type.
 */
public class BoundedPool<T> implements Pool<T> {
    // The pooled instances
    private final Object[] mPoolItems;

    // The number of instances in the pool
    private int mPoolSize;

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     * @throws IllegalArgumentException If the max pool size is less than one.
     */
    @SuppressWarnings("unchecked")
    public BoundedPool(int maxPoolSize) {
        // Zero or a negative size is refused, since the pool could never hold anything.
        if (maxPoolSize <= 0) {
            throw new IllegalArgumentException("The max pool size must be > 0");
        }
        mPoolItems = new Object[maxPoolSize];
    }

    /**
     * @see Pool#acquire()
     */
    @SuppressWarnings("unchecked")
    public T acquire() {
        // Returns null when the pool is empty; the caller then has to allocate.
        if (mPoolSize > 0) {
            final int lastPooledIndex = mPoolSize - 1;
            T instance = (T) mPoolItems[lastPooledIndex];
            // Clears the slot so the pool does not keep a reference to an instance it has handed
            // out.
            mPoolItems[lastPooledIndex] = null;
            mPoolSize--;
            return instance;
        }
        return null;
    }

    /**
     * @see Pool#release(Object)
     */
    public boolean release(T instance) {
        // Checks identity with a linear scan, so a double release throws; this costs O(size) per
        // release.
        if (isInPool(instance)) {
            throw new IllegalStateException("Already in the pool!");
        }
        if (mPoolSize < mPoolItems.length) {
            mPoolItems[mPoolSize] = instance;
            mPoolSize++;
            return true;
        }
        // When the pool is full the instance is not kept, and false is returned.
        return false;
    }

    private boolean isInPool(T instance) {
        for (int i = 0; i < mPoolSize; i++) {
            if (mPoolItems[i] == instance) {
                return true;
            }
        }
        return false;
    }
}
