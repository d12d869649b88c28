/*
 * Dialog click listener that calls saveTranslations(true) on the held activity for any button,
 * ignoring the dialog and the button index.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.apk.TranslationMode;

public final class SaveConfirmListener implements DialogInterface.OnClickListener{
    private final TranslationMode translationMode;

    public SaveConfirmListener(TranslationMode activity){
        translationMode = activity;
    }

    public void onClick(DialogInterface dialog, int which){
        translationMode.saveTranslations(true);
    }
}
