/*
 * Dialog click listener that finishes the held TranslationMode activity for any button, ignoring
 * both the dialog and the button index.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.apk.TranslationMode;

public final class FinishActivityListener implements DialogInterface.OnClickListener {
    private final TranslationMode translationMode;

    public FinishActivityListener(TranslationMode mode) {
        translationMode = mode;
    }

    public void onClick(DialogInterface dialog, int which){
        translationMode.finish();
    }
}
