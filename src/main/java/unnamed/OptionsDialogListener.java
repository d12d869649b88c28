/*
 * Holds the dialog's two checkboxes, two text fields and activity, and starts TextComparator's
 * comparison with them when the dialog is clicked.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import bin.mt.plus.BaseActivity;
import bin.mt.plus.TextComparator;

public final class OptionsDialogListener implements DialogInterface.OnClickListener {
    private final CheckBox firstCheckBox;
    private final CheckBox secondCheckBox;
    private final EditText firstEditText;
    private final EditText secondEditText;
    private final BaseActivity activity;
    
    public OptionsDialogListener(CheckBox firstCheckBox, CheckBox secondCheckBox, EditText firstEditText, EditText secondEditText, BaseActivity activity) {
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index is ignored, so every button of a dialog using this listener starts the
        // comparison; the widgets are read inside startComparison at click time.
        TextComparator.startComparison(
                firstCheckBox, secondCheckBox, firstEditText, secondEditText, activity);
    }
}
