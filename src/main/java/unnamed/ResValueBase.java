package unnamed;

/**
 * Base of the values of a resource entry: the Res_value type and data, and for a bag item the
 * attribute id it sets.
 */
public abstract class ResValueBase implements ResourceConfigEntry {
    private final ResourceValue2 entry;
    /** The attribute id of a bag item, -1 for a plain value. */
    protected int entryIndex;
    protected int valueType;
    protected int data;

    protected ResValueBase(ResourceValue2 entry) {
        this.entry = entry;
    }

    @Override
    public ResourceValue2 getEntry() {
        return entry;
    }

    @Override
    public int getResourceId() {
        return entryIndex;
    }

    @Override
    public int getDataType() {
        return valueType;
    }

    @Override
    public int getData() {
        return data;
    }

    /**
     * Strings (type 3) are read from the table's global pool.
     */
    @Override
    public PoolString3 getValue() {
        if (valueType != 3)
            return null;
        return entry.getTable().getStringPool().getStringItem(data);
    }
}
