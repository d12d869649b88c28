package unnamed;

/**
 * Implemented by items that have an index.
 */
public interface Indexed {
   /**
    * Gets the index of this item.
    */
   int getIndex();
}
