package unnamed;

/**
 * The entries of one resource type for one set of qualifiers (a type chunk). getEntryName and
 * getEntry look up by entry id. getEntries takes its element type from the call site, unchecked.
 */
public interface ResConfig {
   ResourcePackage getPackage();

   boolean hasEntry(int id);

   String getName();

   <T extends ResourceValue2> Iterable<T> getEntries();

   String getLabel();

   String getDescription();

   Iterable<ResourceValue2> getChildren();

   ResourceTable getTable();

   ConfigFlags getFlags();

   String getEntryName(int id);

   ResourceType getType();

   ResourceValue2 getEntry(int id);
}
