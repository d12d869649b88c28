package unnamed;

/**
 * getString and getItem look up by integer index. getItemsOfType takes its element type from the
 * call site, unchecked.
 */
public interface ResConfig {
   TypeTable getTypeTable();

   boolean isFlagSet(int flag);

   String getName();

   <T extends ResourceValue2> Iterable<T> getItemsOfType();

   String getLabel();

   String getDescription();

   Iterable<ResourceValue2> getChildren();

   ResourceTable getPrimary();

   StyleInfo getConfig();

   String getString(int index);

   ResourceType getEntries();

   ResourceValue2 getItem(int index);
}
