/*
 * On click, finds the first checked radio button in the list and passes the host from its
 * ServerInfo tag to TaskDispatcher.showMessage. If no button is checked, nothing happens.
 */
package unnamed;

import android.support.v7.widget.AppCompatRadioButton;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

final class RadioActionListener implements View.OnClickListener {
    private final AccountPanel owner;
    private final ArrayList radioButtons;

    RadioActionListener(AccountPanel owner, ArrayList radioButtons) {
        this.owner = owner;
        this.radioButtons = radioButtons;
    }

    @Override
    public final void onClick(View v) {
        AccountPanel owner = this.owner;
        Iterator iterator = radioButtons.iterator();
        AppCompatRadioButton radioButton;
        // The loop stops at the first checked button, so if several are checked, only the earliest
        // in list order is used. An empty list returns at once.
        do {
            if (!iterator.hasNext()) return;
            radioButton = (AppCompatRadioButton) iterator.next();
        } while (!radioButton.isChecked());
        ServerInfo item = (ServerInfo) radioButton.getTag();
        TaskDispatcher.showMessage(owner.host.pager, owner.host.main, item.host);
    }
}
