package unnamed;

import android.view.View;

/**
 * Neutral button of the translate dialog: opens the list of languages to hide, and reloads the
 * engines' language lists when it closes.
 */
final class DialogNeutralClickListener implements View.OnClickListener {
    final TranslationDialog2 owner;

    DialogNeutralClickListener(TranslationDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        LanguageHiddenStore.show(owner.mode, new CloseTasksRunnable(owner.mode));
    }
}
