package unnamed;

public interface ClassResolver {
    /**
     * A single cache shared by all implementations.
     */
    ClassCache DEFAULT_CACHE = new ClassCache();

    ClassTreeOwner getOwner();

    void attach(ClassTreeOwner file, ProgressListener listener);
}
