package unnamed;

import java.util.ArrayList;

/**
 * Base of the resource entries of a config chunk: the owning config, the entry id and the parent
 * of a complex entry.
 */
public abstract class ResEntryBase implements ResourceValue2 {
    private final ResConfig config;
    private final int index;
    protected int parentId;

    protected ResEntryBase(ResConfig config, int index) {
        this.config = config;
        this.index = index;
    }

    @Override
    public ResConfig getConfig() {
        return config;
    }

    @Override
    public ResourceType getType() {
        return config.getType();
    }

    @Override
    public ResourcePackage getPackage() {
        return config.getPackage();
    }

    @Override
    public ResourceTable getTable() {
        return config.getTable();
    }

    @Override
    public int getResId() {
        return index;
    }

    @Override
    public int getParentId() {
        return parentId;
    }

    /**
     * A plain entry whose value is of type null (0) only reserves its id.
     */
    @Override
    public boolean isPlaceholder() {
        return !isComplex() && getValueCount() > 0 && getConfigValue().getDataType() == 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends ResourceConfigEntry> Iterable<T> getValues() {
        final int count = getValueCount();
        final ArrayList<T> values = new ArrayList<T>(count);
        for (int i = 0; i < count; i++)
            values.add((T) getItem(i));
        return values;
    }
}
