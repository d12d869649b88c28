/*
 * Click listener that ignores the clicked view and calls confirmExit on the TranslationMode it was
 * given.
 */
package unnamed;

import android.view.View;

import bin.mt.apk.TranslationMode;

public final class TranslationClickListener implements View.OnClickListener {
    private final TranslationMode modifier;

    public TranslationClickListener(TranslationMode support) {
        this.modifier = support;
    }

    @Override
    public final void onClick(View p1) {
        modifier.confirmExit();
    }
}
