/*
 * Keeps the three search-type buttons mutually exclusive by unchecking the other two in code, and
 * switches the input field's type to match the selection.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

import bin.mt.ui.RecordEditText;

final class SearchTypeListener implements View.OnClickListener {
    private final RadioButton radioAll;
    private final RadioButton radioNumber;
    private final RadioButton radioSize;
    private final RecordEditText input;

    SearchTypeListener(RadioButton radioAll, RadioButton radioNumber, RadioButton radioSize, RecordEditText input) {
        this.radioAll = radioAll;
        this.radioNumber = radioNumber;
        this.radioSize = radioSize;
        this.input = input;
    }

    @Override
    public final void onClick(View view) {
        RadioButton radioAll = this.radioAll;
        RadioButton radioNumber = this.radioNumber;
        RadioButton radioSize = this.radioSize;
        RecordEditText input = this.input;
        if (view == radioAll) {
            radioNumber.setChecked(false);
            radioSize.setChecked(false);
            // All and size share input type 1 while number gets 2; the size text is parsed as hex
            // digits, which can include letters.
            input.setInputType(1);
        } else if (view == radioNumber) {
            radioAll.setChecked(false);
            radioSize.setChecked(false);
            input.setInputType(2);
        } else {
            radioAll.setChecked(false);
            radioNumber.setChecked(false);
            input.setInputType(1);
        }
    }
}
