/*
 * Forwards the range checkbox's state to SelectionDialogs.setRangeMode, which stores the mode,
 * relabels the field and rewrites the second field as a length or as an inclusive end offset.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

final class RangeModeListener implements CompoundButton.OnCheckedChangeListener {
    private final TextView label;
    private final EditText startField;
    private final EditText endField;

    RangeModeListener(TextView label, EditText startField, EditText endField) {
        this.label = label;
        this.startField = startField;
        this.endField = endField;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SelectionDialogs.setRangeMode(label, startField, endField, isChecked);
    }
}
