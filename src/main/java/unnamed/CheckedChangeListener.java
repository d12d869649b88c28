/*
 * Listener for the goto dialog's hex checkbox that rewrites the entered number in the newly chosen
 * radix through GotoDialog.convertBase.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.EditText;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final EditText text;

    CheckedChangeListener(EditText edit) {
        text = edit;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        GotoDialog.convertBase(this.text, checked);
    }
}
