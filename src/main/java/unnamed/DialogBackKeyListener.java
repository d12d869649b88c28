/*
 * Lets a non-cancelable EditDialogBase still close on the back key by dismissing it directly.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    private final EditDialogBase dialog;

    DialogBackKeyListener(EditDialogBase dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes only back key-down; the matching key-up and all other keys return false, so
        // default handling continues.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
