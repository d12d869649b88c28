/*
 * Base for a configuration-specific container inside a resource type. Package, table and type
 * lookups go to the parent type, and the name and label are built by appending the config's suffix
 * to the type's names. Entry iteration is handed to ItemIterator, which calls back into
 * getLastIndex and the owner's entry lookups.
 */
package unnamed;

public abstract class AbstractContainer implements ResConfig {
    private final ResourceType parent;

    /**
     * Must be set by a subclass before getName, getLabel or getDescription is called, since all
     * three read its suffix.
     */
    protected ConfigFlags config;

    public AbstractContainer(ResourceType parent) {
        this.parent = parent;
    }

    @Override
    public ResourcePackage getPackage() {
        return parent.getPackage();
    }

    @Override
    public final String getName() {
        return getType().getName() + config.suffix;
    }

    @Override
    public final <A extends ResourceValue2> Iterable<A> getEntries() {
        return new ItemIterator<>(this, (byte) 0);
    }

    @Override
    public final String getLabel() {
        return getType().getFullName() + config.suffix;
    }

    @Override
    public final String getDescription() {
        return config.suffix;
    }

    @Override
    public final Iterable<ResourceValue2> getChildren() {
        return getEntries();
    }

    @Override
    public ResourceTable getTable() {
        return parent.getTable();
    }

    @Override
    public final ConfigFlags getFlags() {
        return config;
    }

    @Override
    public ResourceType getType() {
        return parent;
    }

    /**
     * Highest valid entry index; with zero entries this is -1, so iteration ends at once.
     */
    public final int getLastIndex() {
        return getType().getEntryCount() - 1;
    }
}
