/*
 * Holds the edit fields, checkboxes, ActivityHelper, connection settings and dialog handed over
 * when this listener is built. On a click it passes them all unchanged to
 * FtpConnectionDialogs.onSaveClicked and adds no logic of its own. It passes the EditText and
 * CheckBox objects themselves, not their contents, so what they contain is read at the time of the
 * click.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

final class SaveClickListener implements View.OnClickListener {
    private final ActivityHelper helper;
    private final AlertDialogBuilder2 dialog;
    private final CheckBox folderBox;
    private final CheckBox archiveBox;
    private final FtpConnectionSettings settings;
    private final EditText nameField;
    private final EditText field2;
    private final EditText field3;
    private final EditText field4;
    private final EditText field5;
    private final EditText field6;
    private final EditText field7;

    SaveClickListener(EditText nameField, EditText field2, EditText field3,
                      EditText field4, EditText field5, EditText field6, EditText field7,
                      ActivityHelper helper, FtpConnectionSettings settings,
                      CheckBox archiveBox, CheckBox folderBox, AlertDialogBuilder2 dialog) {
        this.nameField = nameField;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
        this.field5 = field5;
        this.field6 = field6;
        this.field7 = field7;
        this.helper = helper;
        this.settings = settings;
        this.archiveBox = archiveBox;
        this.folderBox = folderBox;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Arguments go in the constructor's order, which must match onSaveClicked's parameters.
        // Seven share the type EditText and two share CheckBox, so a swap would still compile but
        // send the wrong values.
        FtpConnectionDialogs.onSaveClicked(nameField, field2, field3, field4, field5, field6, field7,
                helper, settings, archiveBox, folderBox, dialog);
    }
}
