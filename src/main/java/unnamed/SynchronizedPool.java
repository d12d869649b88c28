package unnamed;

/**
 * Simple pool that uses locks to guarantee thread safety.
 */
public final class SynchronizedPool<T> extends BoundedPool<T> {
    // Lock to guarantee thread safety
    private final Object mLock;

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     * @throws IllegalArgumentException If the max pool size is less than one.
     */
    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
        mLock = new Object();
    }

    /**
     * @see BoundedPool#acquire()
     */
    @Override
    public T acquire() {
        // Each call locks on a private object, so outside code cannot hold the same lock.
        synchronized (mLock) {
            return super.acquire();
        }
    }

    /**
     * @see BoundedPool#release(Object)
     */
    @Override
    public boolean release(T instance) {
        synchronized (mLock) {
            return super.release(instance);
        }
    }
}
