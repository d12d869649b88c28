/*
 * Collects language choices for a SpinnerPairPage. Two value handlers are registered under fixed
 * keys: one fills the source and target key and name lists, and the other stores a single string
 * in configValue.
 */
package unnamed;

import java.util.ArrayList;

final class ConfigTask extends HandlerRegistry {
   final SpinnerPairPage page;
   /**
    * Kept in step with sourceNames, because LanguageListHandler appends to both lists together, so
    * index i of each list describes one language.
    */
   final ArrayList<String> sourceKeys = new ArrayList<>();
   final ArrayList<String> sourceNames = new ArrayList<>();
   final ArrayList<String> targetKeys = new ArrayList<>();
   final ArrayList<String> targetNames = new ArrayList<>();
   String configValue = null;

   ConfigTask(SpinnerPairPage page) {
      this.page = page;
      this.register("XkNNNJHmemZbXcVkTAHasobbZDHewAuE", new LanguageListHandler(this));
      this.register("XwsEfDRoHqLFyPbPfLXAqcbLsEVkTkqg", new TaskResultHandler(this));
   }
}
