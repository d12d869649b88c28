/*
 * Shows a reusable dialog that compares an entry's name and value with a proposed text and lets
 * the user choose one of four modes. The dialog and its view are built once and stored on the
 * TranslationDialog, so later runs only refill the two texts and show it again.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import bin.emh.mt.pro.R;

public final class ShowDiffRunnable implements Runnable {
    final StringPair entry;
    final String text;
    final TranslationDialog dialog;

    public ShowDiffRunnable(TranslationDialog dialog, StringPair item, String text) {
        this.dialog = dialog;
        this.entry = item;
        this.text = text;
    }

    @Override
    public final void run() {
        if (dialog.detailDialog == null) {
            dialog.detailView = dialog.activity.inflate(R.layout.layout004d);
            final RadioButton[] buttons = new RadioButton[]{
                    dialog.detailView.findViewById(R.id.id00fb),
                    dialog.detailView.findViewById(R.id.id00fc),
                    dialog.detailView.findViewById(R.id.id00fd),
                    dialog.detailView.findViewById(R.id.id00fe)
            };
            // Hand-made radio group: a click on any button checks it and unchecks the other three.
            View.OnClickListener listener = clickedView -> {
                for (RadioButton b : buttons) {
                    b.setChecked(b == clickedView);
                }
            };
            for (RadioButton b : buttons) {
                b.setOnClickListener(listener);
            }
            // The positive button hands the same four buttons to ModeChoiceListener, which reads
            // their states into the dialog's flags.
            dialog.detailDialog = new AlertDialog.Builder(dialog.activity).setView(dialog.detailView).
                    setPositiveButton(R.string.string01ca, new ModeChoiceListener(dialog, buttons)).
                    create();
        }
        ((TextView) dialog.detailView.findViewById(R.id.id0197)).setText(entry.name);
        ((TextView) dialog.detailView.findViewById(R.id.id00da)).
                setText(entry.value + (entry.value.contains("\n") ? "\n->" : " ->") + (text.contains("\n") ? "\n" : " ") + text);
        // The body was set to value, arrow and text: "a" and "b" give "a -> b", while a value that
        // contains a newline puts the arrow on its own line.
        dialog.detailDialog.show();
    }
}
