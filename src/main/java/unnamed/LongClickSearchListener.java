/*
 * Long-click listener that calls showToolbarPopup on the held activity and reports the long click
 * as consumed only when that call returns true.
 */
package unnamed;

import android.view.View;

import bin.mt.apk.TranslationMode;

public final class LongClickSearchListener implements View.OnLongClickListener {
    private final TranslationMode translationMode;

    public LongClickSearchListener(TranslationMode mode) {
        translationMode = mode;
    }

    public boolean onLongClick(View view){
        return translationMode.showToolbarPopup();
    }
}
