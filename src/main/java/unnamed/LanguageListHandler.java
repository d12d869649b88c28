/*
 * Decodes a '|'-separated list of key and language-index pairs into the ConfigTask's source and
 * target lists, skipping languages the user has hidden.
 */
package unnamed;

final class LanguageListHandler implements ValueHandler {
   final ConfigTask config;

   LanguageListHandler(ConfigTask config) {
      this.config = config;
   }

   @Override
   public final void handle(Consumer<DynamicValue> data) {
      String list = data.getData().getString();
      String[] names = list.split("\\|");
      int type = data.getData().getInt();
      // An odd number of fields adds nothing. For "en|3|fr|5" with type 1, both pairs go only to
      // the source lists, provided indices 3 and 5 are visible.
      if (names.length % 2 == 0) {
         for(int i = 0; i < names.length; i += 2) {
            String key = names[i];
            // Integer.parseInt throws NumberFormatException when the index is not numeric.
            int index = Integer.parseInt(names[i + 1]);
            if (LanguageHiddenStore.isVisible(index)) {
               String name = LanguageHiddenStore.getName(index);
               // Type 0 fills both sides, type 1 only the source side and type 2 only the target
               // side; any other type adds nothing.
               if (type == 0 || type == 1) {
                  this.config.sourceKeys.add(key);
                  this.config.sourceNames.add(name);
               }

               if (type == 0 || type == 2) {
                  this.config.targetKeys.add(key);
                  this.config.targetNames.add(name);
               }
            }
         }
      }

   }
}
