package unnamed;

/**
 * A package of a resource table: its id and name, its types, the string pools of type and entry
 * names, and the shared-library entries it names.
 */
public interface ResourcePackage {
    int getId();

    String getName();

    ResourceTable getTable();

    /** Pool of the type names; type id n has the name at index n - 1. */
    StringPoolInterface getTypeStrings();

    /** Pool of the entry names. */
    StringPoolInterface getKeyStrings();

    int getTypeCount();

    ResourceType getTypeAt(int index);

    /** Returns the type with that name, or null. */
    ResourceType getType(String name);

    Iterable<ResourceType> getTypes();

    /** Returns the type name at a zero-based index of the type string pool. */
    String getNameAt(int index);

    int getLibraryCount();

    ResEntry2 getLibrary(int index);
}
