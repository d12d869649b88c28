package unnamed;

/**
 * A resource value that can be read as a long.
 */
public interface LongResourceValue extends ResourceBase {

  /**
   * Getter for the value as a long.
   */
  long getLongValue();
}
