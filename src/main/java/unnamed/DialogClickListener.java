/*
 * Click handler for the entries of a list preference dialog: it records the tapped index, confirms
 * as if the positive button were pressed, and then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.preference.ListPreferenceDialogFragmentCompat;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    final ListPreferenceDialogFragmentCompat fragment;

    public DialogClickListener(ListPreferenceDialogFragmentCompat fragment) {
        this.fragment = fragment;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The index is stored before the positive click is reported, so the confirmation sees the
        // entry that was just tapped.
        fragment.mClickedDialogEntryIndex = which;
        fragment.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
