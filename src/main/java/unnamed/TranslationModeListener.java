package unnamed;

import bin.mt.apk.TranslationMode;

/**
 * Notified with the mode whenever it changes.
 */
public interface TranslationModeListener {
   void onModeChanged(TranslationMode mode);
}
