/*
 * Forwards the hex checkbox's state to SelectionDialogs.setHexMode, which stores the new radix and
 * rewrites both fields in it.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.EditText;

final class HexToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final EditText firstField;
    private final EditText secondField;

    HexToggleListener(EditText firstField, EditText secondField) {
        this.firstField = firstField;
        this.secondField = secondField;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SelectionDialogs.setHexMode(firstField, secondField, isChecked);
    }
}
