package unnamed;

/**
 * Marker interface.
 */
public interface ResValue
{
}
