/*
 * Clears the translation of every selected item by setting it to null, then notifies the
 * activity's adapter once so the list redraws with the cleared entries.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.apk.TranslationMode;

public final class ClearSelectionListener implements DialogInterface.OnClickListener {
    private final TranslationMode translationMode;

    public ClearSelectionListener(TranslationMode mode) {
        translationMode = mode;
    }

    public void onClick(DialogInterface dialog, int which){
        TranslationMode activity = translationMode;

        for (TranslationItem2 i : activity.getSelectedItems()) {
            i.setTranslation(null);
        }
        activity.adapter.notifyDataSetChanged();
    }
}
