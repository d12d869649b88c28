package unnamed;

public abstract class AbstractContainer implements ResConfig {
    private final ResourceType parent;

    protected StyleInfo config;

    public AbstractContainer(ResourceType parent) {
        this.parent = parent;
    }

    @Override
    public ResourcePackage getTypeTable() {
        return parent.getTypeTable();
    }

    @Override
    public final String getName() {
        // config must be set before this is called; the same applies to getLabel and
        // getDescription.
        return getEntries().getKey() + config.suffix;
    }

    @Override
    public final <A extends ResourceValue2> Iterable<A> getItemsOfType() {
        // Every call returns a new single-use iterator.
        return new ItemIterator<>(this, (byte) 0);
    }

    @Override
    public final String getLabel() {
        return getEntries().getPath() + config.suffix;
    }

    @Override
    public final String getDescription() {
        return config.suffix;
    }

    @Override
    public final Iterable<ResourceValue2> getChildren() {
        return getItemsOfType();
    }

    @Override
    public ResourceTable getPrimary() {
        return parent.getPrimary();
    }

    @Override
    public final StyleInfo getConfig() {
        return config;
    }

    @Override
    public ResourceType getEntries() {
        return parent;
    }

    /**
     * Gives -1 when the type has no entries, so iteration yields nothing.
     */
    public final int getLastIndex() {
        return getEntries().getCount() - 1;
    }
}
