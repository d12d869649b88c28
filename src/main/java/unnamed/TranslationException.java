/*
 * Carries a numeric code, such as TranslationFileLoader's line count, inside a formatted message.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

public final class TranslationException extends Exception {
   public int code;

   public TranslationException(String message, int code) {
      super(App.instance.getString(R.string.string0098, new Object[]{code, message}));
      this.code = code;
   }
}
