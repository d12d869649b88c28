/*
 * Builds an alert dialog from a layout holding a language spinner, a checkbox and a table, and
 * keeps the spinner filled from the items list. show defers refreshTask through DialogHelper until
 * the mode is ready, and refreshList replaces the HiddenLanguageCheckBox entries with fresh ones
 * from TranslationFiles. translateText runs a Translator over text, optionally line by line, and
 * stops once cancel sets the cancelled flag. Dismissing the dialog saves the source and target
 * language keys held by SpinnerPairPage into the app settings.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.support.v7.app.AlertDialog;

import bin.emh.mt.pro.R;
import bin.mt.apk.TranslationMode;
import bin.mt.plus.App;

import java.util.ArrayList;

public final class TranslationDialog2 implements DialogInterface.OnDismissListener {
    static int sharedState;
    /**
     * Set by cancel and polled by translateText after each character.
     */
    boolean cancelled;
    final TranslationMode mode;
    final TableLayout table;
    final CheckBox checkBox;
    final Spinner languageSpinner;
    public final AlertDialog dialog;
    public final ArrayList<Translator> items = new ArrayList<>();
    public boolean autoRefresh = true;
    Runnable refreshTask = new RefreshRunnable(this);

    public TranslationDialog2(final TranslationMode mode) {
        this.mode = mode;

        final View view = mode.inflate(R.layout.layout004b);

        languageSpinner = view.findViewById(R.id.id0161);
        checkBox = view.findViewById(R.id.id003e);
        table = view.findViewById(R.id.id0172);

        languageSpinner.setOnItemSelectedListener(new SelectionListener2(this));

        dialog = new AlertDialog.Builder(mode)
                .setView(view)
                .setPositiveButton(R.string.string01ca, null)
                .setNegativeButton(R.string.string0052, null)
                .setNeutralButton(R.string.string0196, null)
                .setOnDismissListener(this)
                .create();
    }

    /**
     * Translates the text, line by line if the translator requires it.
     * Returns null when the translation was cancelled.
     */
    static String translateText(final TranslationDialog2 owner, final String text, final Translator translator) {
        // Each run of characters between line breaks is translated separately and each \r or \n is
        // copied as is, so "hi\r\n\r\nyo" translates "hi" and "yo" and keeps all four break
        // characters.
        if (translator.isLineByLine()) {
            final StringBuilder result = new StringBuilder(text.length());
            StringBuilder line = new StringBuilder(text.length());
            for (final char c : text.toCharArray()) {
                if (c != '\n' && c != '\r') {
                    line.append(c);
                } else {
                    if (line.length() != 0) {
                        final String lineText = line.toString();
                        // Lines made only of whitespace are copied untranslated instead of being
                        // sent to the translator.
                        if (lineText.trim().length() == 0)
                            result.append(lineText);
                        else
                            result.append(capitalize(translator.translate(lineText)));
                        line = new StringBuilder(text.length());
                    }
                    result.append(c);
                }
                // Checked after every character, so cancelling part way returns null and discards
                // the partial output.
                if (owner.cancelled)
                    return null;
            }
            if (line.length() != 0)
                result.append(capitalize(translator.translate(line.toString())));
            return result.toString();
        }
        return translator.translate(text);
    }

    /**
     * Upper-cases only the first character: "hello world" becomes "Hello world"; null and empty
     * strings are returned unchanged.
     */
    static String capitalize(final String str) {
        if (str == null)
            return null;
        final int length = str.length();
        if (length == 0)
            return str;
        final char[] ch = str.toCharArray();
        ch[0] = Character.toUpperCase(ch[0]);

        return new String(ch);
    }

    /**
     * Always returns true after raising the flag.
     */
    static boolean cancel(final TranslationDialog2 owner) {
        owner.cancelled = true;
        return true;
    }

    public final void refreshList() {
        final ArrayList<Translator> items = this.items;

        // Nothing is rebuilt while the list is empty or the spinner is disabled.
        if (items.size() == 0 || !languageSpinner.isEnabled())
            return;

        // Walks backwards so that removing an entry does not shift the indices still to be
        // visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i) instanceof HiddenLanguageCheckBox)
                items.remove(i);
        }

        TranslationFiles.flushPayload();
        int countAvailable = TranslationFiles.countAvailable();

        // One HiddenLanguageCheckBox is appended for each entry counted after the flush.
        for (int i = 0; i < countAvailable; i++) {
            final TranslationFileLoader entry = TranslationFiles.getEntry(i);
            items.add(new HiddenLanguageCheckBox(mode, entry));
        }

        final Translator[] array = new Translator[items.size()];
        items.toArray(array);
        final ArrayAdapter<Translator> adapter = new ArrayAdapter<>(mode, R.layout.layout00bc, array);
        // The current position is read before the new adapter is set and reapplied afterwards, so
        // the same index stays selected.
        final int selection = languageSpinner.getSelectedItemPosition();
        languageSpinner.setAdapter(adapter);
        languageSpinner.setSelection(selection);
    }

    public final void show() {
        // Refreshing is deferred to DialogHelper with the mode instead of running at once.
        DialogHelper.runWhenReady(mode, refreshTask);
    }

    @Override
    public final void onDismiss(final DialogInterface dialog) {
        // apply() writes the two keys in the background without blocking the dismiss.
        App.settings.edit()
                .putString("src_lan", SpinnerPairPage.sourceKey)
                .putString("tar_lan", SpinnerPairPage.targetKey)
                .apply();
    }
}
