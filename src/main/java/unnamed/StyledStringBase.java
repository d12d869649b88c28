package unnamed;

/**
 * Base of the strings held by a string pool.
 */
public abstract class StyledStringBase implements PoolString3 {
}
