/*
 * Holds the display names and hidden flags of 27 languages, filled once in the static initializer
 * from string resources and the language_hidden setting. show opens a list dialog whose adapter
 * receives the live hidden array. Dismissing that dialog calls save, which writes the flags back
 * and then runs the caller's runnable. LanguageListHandler uses isVisible and getName to filter
 * and label languages.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;

public final class LanguageHiddenStore {
   private static final String[] names = new String[27];
   private static final boolean[] hidden = new boolean[27];

   public static boolean isVisible(int index) {
      // An index out of range counts as not visible. getName, by contrast, indexes names directly
      // and throws for such an index.
      return index >= 0 && index < hidden.length && !hidden[index];
   }

   public static String getName(int index) {
      return names[index];
   }

   static {
      int[] ids = new int[]{R.string.string0152, R.string.string0154, R.string.string016b, R.string.string0158, R.string.string0166, R.string.string0161, R.string.string0160, R.string.string015b, R.string.string016a, R.string.string0151, R.string.string0164, R.string.string015c, R.string.string015f, R.string.string015d, R.string.string0157, R.string.string0163, R.string.string0153, R.string.string0159, R.string.string0156, R.string.string015a, R.string.string0155, R.string.string0165, R.string.string0168, R.string.string0169, R.string.string015e, R.string.string0167, R.string.string016c};

      for(int i = 0; i < ids.length; ++i) {
         names[i] = App.instance.getString(ids[i]);
      }

      // The setting holds one character per language, and any character other than '0' hides that
      // language. A missing value, or one of the wrong length, leaves every language visible.
      String settings = App.settings.getString("language_hidden", (String)null);
      if (settings != null && settings.length() == hidden.length) {
         for(int i = 0; i < hidden.length; ++i) {
            hidden[i] = settings.charAt(i) != '0';
         }
      }

   }

   public static void show(BaseActivity activity, Runnable runnable) {
      View view = activity.inflate(R.layout.layout0067);
      ListView list = (ListView)view.findViewById(R.id.id00b2);
      ListViewStyler.apply(list);
      list.setDivider(null);
      TextView title = (TextView)view.findViewById(R.id.id0197);
      title.setText(R.string.string027a);
      MultiChoiceAdapter adapter = new MultiChoiceAdapter(activity, hidden, names);
      list.setAdapter(adapter);
      list.setOnItemClickListener(adapter);
      (new AlertDialog.Builder(activity)).setView(view).setOnDismissListener(new DismissRunnableListener(runnable)).setPositiveButton(R.string.string0063, null).show();
   }

   static final void save(Runnable runnable) {
      SettingsEditor editor = App.settings.edit();
      StringBuilder sb = new StringBuilder(hidden.length);
      boolean allHidden = true;

      // The check starts at index 1, so index 0 is not considered: if only index 0 is visible,
      // index 1 is still made visible.
      for(int i = 1; i < hidden.length; ++i) {
         if (!hidden[i]) {
            allHidden = false;
            break;
         }
      }

      // keep at least one language visible
      if (allHidden) {
         hidden[1] = false;
      }

      // Writes one '1' or '0' per flag, so the stored string always has 27 characters and passes
      // the length check on the next load.
      for (boolean h : hidden) {
         sb.append(h ? '1' : '0');
      }

      editor.putString("language_hidden", sb.toString()).release();
      // The runnable is optional and runs only after the settings edit has been issued.
      if (runnable != null) {
         runnable.run();
      }

   }
}
