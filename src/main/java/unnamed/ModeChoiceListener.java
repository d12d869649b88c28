/*
 * Positive-button handler of the detail dialog: it clears the owning dialog's dirty flag, then
 * copies the first checked of four radio buttons onto its append, merge-all and replace-all flags.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.RadioButton;

final class ModeChoiceListener implements DialogInterface.OnClickListener {
    private final TranslationDialog dialog;
    private final RadioButton[] buttons;

    ModeChoiceListener(TranslationDialog dialog, RadioButton[] buttons) {
        this.dialog = dialog;
        this.buttons = buttons;
    }

    @Override
    public final void onClick(DialogInterface _d, int _w) {
        dialog.dirty = false;
        // Buttons are tested in order, and only the first checked one counts; with none checked,
        // only dirty changes.
        if (buttons[0].isChecked()) {
            dialog.appendMode = true;
        } else if (buttons[1].isChecked()) {
            dialog.appendMode = false;
        } else if (buttons[2].isChecked()) {
            dialog.appendMode = true;
            dialog.mergeAll = true;
        } else if (buttons[3].isChecked()) {
            dialog.appendMode = false;
            dialog.replaceAll = true;
        }
    }
}
