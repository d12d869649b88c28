package unnamed;

/**
 * A resource value that can be read as a resource object.
 */
public interface ObjectResourceValue extends ResourceBase {

  /**
   * Getter for the value as a {@code ResourceObject}.
   */
  ResourceObject getObjectValue();
}
