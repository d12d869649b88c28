/*
 * Makes radio buttons outside a RadioGroup act as one group, since a click checks the clicked
 * button and unchecks all the others.
 */
package unnamed;

import android.view.View;
import android.widget.RadioButton;

final class RadioGroupListener implements View.OnClickListener {
    private final RadioButton[] buttons;

    RadioGroupListener(RadioButton[] choiceButtons) {
        buttons = choiceButtons;
    }

    @Override
    public final void onClick(View view) {
        for (RadioButton button : buttons) {
            button.setChecked(button == view);
        }
    }
}
