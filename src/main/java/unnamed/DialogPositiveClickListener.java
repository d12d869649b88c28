/*
 * Shows a progress dialog in place of the translate dialog and runs this same object as the worker
 * thread's body. onClick hands the chosen engine, a copy of the selected rows and the check box
 * state to run through fields. onKey and run share the owner's cancelled flag, which
 * TranslationDialog2.cancel sets. run loads the engine, translates row by row, releases the engine
 * whatever happens, and then refreshes the list on the UI thread.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.apk.TranslationMode;

import java.util.ArrayList;

/**
 * Positive button of the translate dialog: translates the selected rows (all rows when none is
 * selected) with the chosen engine on a background thread. With the dialog's check box ticked,
 * rows that already have a translation are skipped. Back on the progress dialog cancels.
 */
final class DialogPositiveClickListener implements View.OnClickListener, Runnable, DialogInterface.OnKeyListener {
    final TranslationDialog2 owner;
    private Translator translator;
    private ArrayList<TranslationItem2> targets;
    private boolean onlyUntranslated;
    private LoadingDialog progress;

    DialogPositiveClickListener(TranslationDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // A position outside the engine list, such as -1 when nothing is selected, ends the click
        // with no effect.
        int position = owner.languageSpinner.getSelectedItemPosition();
        if (position < 0 || position >= owner.items.size())
            return;
        translator = owner.items.get(position);
        if (!translator.canTranslate()) {
            owner.mode.showMessage(R.string.translate_pick_languages);
            return;
        }
        // The selection is copied into a new list, so the worker's loop does not see later changes
        // to the selection list itself.
        targets = new ArrayList<>(owner.mode.getSelectedItems());
        onlyUntranslated = owner.checkBox.isChecked();
        // Cleared before the thread starts, so a cancel left over from an earlier run cannot stop
        // this one at its first row.
        owner.cancelled = false;
        owner.dialog.dismiss();
        progress = new LoadingDialog(owner.mode, R.string.translating).show();
        progress.setOnKeyListener(this);
        new Thread(this).start();
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            TranslationDialog2.cancel(owner);
        // Returning false leaves the key unconsumed, so the dialog still handles back itself.
        return false;
    }

    @Override
    public final void run() {
        final TranslationMode mode = owner.mode;
        Throwable error = null;
        try {
            translator.load();
            for (TranslationItem2 item : targets) {
                // Headers and rows without source text are skipped, and so are translated rows
                // when only untranslated ones are wanted.
                if (item.isHeader() || item.text == null || onlyUntranslated && item.translation != null)
                    continue;
                String result = TranslationDialog2.translateText(owner, item.text, translator);
                // Checked after the call, so a result that arrives after a cancel is thrown away.
                if (owner.cancelled)
                    break;
                // A result equal to the source is not stored, so such a row keeps no translation.
                if (result != null && !result.equals(item.text))
                    item.setTranslation(result);
            }
        } catch (Throwable e) {
            ErrorLogger.log(e);
            error = e;
        } finally {
            try {
                // Errors from release are swallowed, so the progress dialog is still dismissed and
                // the list still refreshed.
                translator.release();
            } catch (Throwable ignored) {
            }
        }
        progress.dismissOnUiThread();
        // Copied into a final local so the anonymous Runnable can read it.
        final Throwable failure = error;
        mode.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TranslationMode.getAdapter(mode).notifyDataSetChanged();
                if (failure != null)
                    mode.showMessage(String.valueOf(failure.getMessage()));
            }
        });
    }
}
