package unnamed;

/**
 * Base of the package chunks of a resource table: the package id and name, and the lookups that
 * only need the type list and the type string pool.
 */
public abstract class ResourceChunk implements ResourcePackage {
    private final ResourceTable table;
    protected int packageId;
    protected String name;

    protected ResourceChunk(ResourceTable table) {
        this.table = table;
    }

    @Override
    public int getId() {
        return packageId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ResourceTable getTable() {
        return table;
    }

    @Override
    public Iterable<ResourceType> getTypes() {
        return new ResourceIterator<ResourceType>(this, (byte) 0);
    }

    @Override
    public ResourceType getType(String name) {
        for (int i = 0; i < getTypeCount(); i++) {
            ResourceType type = getTypeAt(i);
            if (type.getName().equals(name))
                return type;
        }
        return null;
    }

    @Override
    public String getNameAt(int index) {
        return getTypeStrings().getString(index);
    }
}
