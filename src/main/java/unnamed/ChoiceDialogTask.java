/*
 * Builds and shows the dialog that lets the user pick one of three options and tick a checkbox,
 * running on the thread that TransferPolicy.show posts it to. Both dialog buttons end that wait by
 * clearing the policy's busy flag through their listeners.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import bin.emh.mt.pro.R;

final class ChoiceDialogTask implements Runnable {
    private final TransferPolicy policy;
    private final String title;

    ChoiceDialogTask(TransferPolicy policy, String title) {
        this.policy = policy;
        this.title = title;
    }

    @Override
    public final void run() {
        TransferPolicy policy1 = policy;
        String title = this.title;
        View dialogView = policy1.owner.inflateView(R.layout.layout005b);
        ((TextView) dialogView.findViewById(R.id.id00da)).setText(title);
        RadioButton[] choiceButtons = new RadioButton[]{(RadioButton) dialogView.findViewById(R.id.id00fb), (RadioButton) dialogView.findViewById(R.id.id00fc), (RadioButton) dialogView.findViewById(R.id.id00fd)};
        // With a cancelable policy the first and third options get other labels, but the stored
        // choice indices stay 0 to 2.
        if (policy1.cancelable) {
            choiceButtons[0].setText(R.string.string00d6);
            choiceButtons[2].setText(R.string.string00d7);
        }
        CheckBox checkbox = (CheckBox) dialogView.findViewById(R.id.id003f);
        // The three buttons share one listener that checks only the clicked button, and the button
        // matching policy.choice starts checked.
        RadioGroupListener onClickListener = new RadioGroupListener(choiceButtons);
        for (int idx = 0; idx < 3; idx++) {
            choiceButtons[idx].setChecked(idx == policy1.choice);
        }
        for (RadioButton button : choiceButtons) {
            button.setOnClickListener(onClickListener);
        }
        policy1.owner.newBuilder().setView(dialogView).withDefaults().setPositiveButton(R.string.string01ca, new ChoiceClickListener2(policy1, choiceButtons, checkbox)).setNegativeButton(R.string.string0052, new OkClickListener(policy1)).show();
    }
}
