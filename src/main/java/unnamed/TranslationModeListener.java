package unnamed;

import bin.mt.apk.TranslationMode;

/**
 * Loads the items of a translation mode when the mode starts.
 */
public interface TranslationModeListener {
   void translate(TranslationMode mode);
}
