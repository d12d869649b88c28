package unnamed;

/**
 * A shared-library entry of a package: the package id given to the library and its package name.
 */
public class ResourceLibrary implements ResEntry2 {
    private final int index;
    private final String name;

    public ResourceLibrary(int index, String name) {
        this.index = index;
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getIndex() {
        return index;
    }
}
