/*
 * Translator backed by a local translation file, making no network use. load fills a static lookup
 * map from the loader's name/value pairs, and translate answers from that map. A checkbox added to
 * the options table sets a static reversed flag, which makes the map go from values back to names.
 * The map and the flag are static, so all instances share them, and release empties the map for
 * every instance.
 */
package unnamed;

import android.support.v7.widget.AppCompatCheckBox;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TableLayout;

import bin.emh.mt.pro.R;
import bin.mt.apk.TranslationMode;

import java.util.HashMap;

public final class HiddenLanguageCheckBox extends Translator implements CompoundButton.OnCheckedChangeListener {
   private final CheckBox checkBox;
   private final TranslationFileLoader loader;
   /**
    * Read only in load, so a change on the checkbox affects the next load and not a map already
    * built.
    */
   private static boolean reversed;
   private static HashMap<String, String> translations = new HashMap<>();

   protected HiddenLanguageCheckBox(TranslationMode mode, TranslationFileLoader loader) {
      super(mode);
      this.checkBox = new AppCompatCheckBox(mode);
      this.checkBox.setText(R.string.string0254);
      this.checkBox.setOnCheckedChangeListener(this);
      this.loader = loader;
   }

   @Override
   public final void load() {
      this.loader.load();
      translations.clear();

      // Iterates over an array copy of the loader's entries. With reversed set, a pair with name
      // Hello and value Bonjour maps Bonjour to Hello, and when two pairs share a value, the later
      // pair wins.
      for (StringPair pair : this.loader.entries.toArray(new StringPair[this.loader.entries.size()])) {
         if (reversed) {
            translations.put(pair.value, pair.name);
         } else {
            translations.put(pair.name, pair.value);
         }
      }

   }

   @Override
   public final String translate(String key) {
      return translations.get(key);
   }

   @Override
   public final void addOptions(TableLayout table) {
      this.checkBox.setChecked(reversed);
      table.addView(this.checkBox);
   }

   @Override
   public final boolean canTranslate() {
      return true;
   }

   @Override
   protected final String getName() {
      return "#" + this.loader.fileName;
   }

   @Override
   public final void release() {
      translations.clear();
      this.loader.clear();
   }

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean checked) {
      reversed = checked;
   }

   @Override
   public final boolean isOnline() {
      return false;
   }
}
