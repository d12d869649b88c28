/*
 * Handles the two dialog buttons for a radio list of counts. The positive button passes the
 * checked option's count to TaskDispatcher.checkAndShowDialog, and the negative button passes it
 * to TaskDispatcher.showDialog.
 */
package unnamed;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

final class RadioPositiveListener implements View.OnClickListener {
    private final AccountPanel owner;
    private final ArrayList radioButtons;

    RadioPositiveListener(AccountPanel owner, ArrayList radioButtons) {
        this.owner = owner;
        this.radioButtons = radioButtons;
    }

    @Override
    public final void onClick(View v) {
        AccountPanel owner = this.owner;
        ArrayList radioButtons = this.radioButtons;
        switch (v.getId()) {
            // button1 is the framework's positive-button id. The loop returns on the first checked
            // button, so if none is checked nothing is dispatched.
            case android.R.id.button1: {
                Iterator iterator = radioButtons.iterator();
                while (iterator.hasNext()) {
                    AppCompatRadioButton radioButton = (AppCompatRadioButton) iterator.next();
                    if (radioButton.isChecked()) {
                        // Each radio button's tag must be a NamedCount, or the cast throws.
                        NamedCount namedCount = (NamedCount) radioButton.getTag();
                        TaskDispatcher.checkAndShowDialog(owner.activity, namedCount.count);
                        return;
                    }
                }
                break;
            }
            // button2 is the framework's negative-button id and follows the same first-checked
            // rule; any other id is ignored.
            case android.R.id.button2: {
                Iterator iterator = radioButtons.iterator();
                while (iterator.hasNext()) {
                    AppCompatRadioButton radioButton = (AppCompatRadioButton) iterator.next();
                    if (radioButton.isChecked()) {
                        NamedCount namedCount = (NamedCount) radioButton.getTag();
                        TaskDispatcher.showDialog(owner.activity, namedCount.count);
                        return;
                    }
                }
                break;
            }
        }
    }
}
