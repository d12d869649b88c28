package unnamed;

/**
 * Test on entry names, used to search the entries of a resource type.
 */
public interface NameFilter {
    boolean isDuplicate(String name);
}
