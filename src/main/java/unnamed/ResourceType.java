package unnamed;

/**
 * A resource type of a package (string, drawable, attr, ...): its entry ids and one config chunk
 * per set of qualifiers.
 */
public interface ResourceType {
    /** The type id, one-based. */
    int getId();

    String getName();

    /** Package name and type name, as "package/type". */
    String getFullName();

    ResourcePackage getPackage();

    ResourceTable getTable();

    /** Number of entry ids of the type. */
    int getEntryCount();

    int getConfigCount();

    ResConfig getConfig(int index);

    Iterable<ResConfig> getConfigs();

    <T extends ResConfig> Iterable<T> iterate();

    /** Returns the first entry id whose name the filter accepts, or -1. */
    int indexOfName(NameFilter filter);

    /** Returns the first entry whose name the filter accepts, or null. */
    ResourceValue2 findMatch(NameFilter filter);

    void sortConfigs();
}
