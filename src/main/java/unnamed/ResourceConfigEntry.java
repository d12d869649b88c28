package unnamed;

/**
 * One value of a resource entry: the Res_value data and type, and for an item of a bag the
 * resource id of the attribute it sets.
 */
public interface ResourceConfigEntry {
    ResourceValue2 getEntry();

    /** For an item of a bag, the attribute id; -1 for the value of a plain entry. */
    int getResourceId();

    int getDataType();

    int getData();

    /** The string of a string value, from the table's global pool; null for other types. */
    PoolString3 getValue();
}
