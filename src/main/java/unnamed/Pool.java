package unnamed;

/**
 * Contract for a pool that maintains instances to avoid allocations.
 *
 * @param <T> The pooled type.
 */
public interface Pool<T> {

    /**
     * @return An instance.
     */
    T acquire();

    /**
     * Release an instance to the pool.
     *
     * @param instance The instance to release.
     * @return Whether the instance was put in the pool.
     * @throws IllegalStateException If the instance is already in the pool.
     */
    boolean release(T instance);
}
