package unnamed;

public interface ResourceValue2 {

	ResourcePackage getConfig();

	String getName();

	int getId();

	int getSize();

	<T extends ResourceEntry> Iterable<T> getEntries();

	boolean isCompact();

	int getEntryCount();

	ResConfig getTypeSpec();

	ResourceEntry getFirstEntry();

	boolean isComplex();

	ResourceEntry getEntry(int index);

	Iterable<ResourceEntry> getValues();

	ResourceType getGroup();

	ResourceTable getType();

	String getSpecName();

}
