package unnamed;

/**
 * One resource entry of a config chunk: its name and id, and its values, one for a plain entry
 * and one per item for a complex (bag) entry.
 */
public interface ResourceValue2 {

	ResConfig getConfig();

	String getName();

	/** The entry id within its type. */
	int getResId();

	int getValueCount();

	<T extends ResourceConfigEntry> Iterable<T> getValues();

	boolean isCompact();

	/** The parent style of a complex entry, 0 when none. */
	int getParentId();

	/** The first value: the value of a plain entry. */
	ResourceConfigEntry getConfigValue();

	boolean isComplex();

	ResourceConfigEntry getItem(int index);

	/** Whether the entry holds no data, only reserving its id. */
	boolean isPlaceholder();

	ResourceType getType();

	ResourcePackage getPackage();

	ResourceTable getTable();

}
