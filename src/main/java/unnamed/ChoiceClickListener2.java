/*
 * Handles the dialog's positive button. It records which of the three radio buttons is checked as
 * the policy's choice (0, 1, or 2 when neither of the first two is checked), stores the checkbox
 * state in cancelled, and clears busy so the waiting TransferPolicy.show returns.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.RadioButton;

final class ChoiceClickListener2 implements DialogInterface.OnClickListener {
    private final TransferPolicy owner;
    private final RadioButton[] buttons;
    private final CheckBox box;

    ChoiceClickListener2(TransferPolicy policy, RadioButton[] choiceButtons, CheckBox checkbox) {
        owner = policy;
        buttons = choiceButtons;
        box = checkbox;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TransferPolicy policy = owner;
        RadioButton[] choiceButtons = buttons;
        CheckBox checkbox = box;
        policy.busy = false;
        if (choiceButtons[0].isChecked()) {
            policy.choice = 0;
        } else if (choiceButtons[1].isChecked()) {
            policy.choice = 1;
        } else {
            policy.choice = 2;
        }
        policy.cancelled = checkbox.isChecked();
    }
}
