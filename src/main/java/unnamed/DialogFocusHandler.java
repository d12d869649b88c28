/*
 * On any message, moves focus into the owning EditDialogBase's text field and asks the input
 * method to show the soft keyboard; EditDialogBase posts this 200 ms after showing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class DialogFocusHandler extends Handler {
    final EditDialogBase owner;

    DialogFocusHandler(EditDialogBase owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        EditDialogBase dialog = owner;
        EditText editText = dialog.inputView.editText;
        editText.requestFocus();
        // The InputMethodManager is fetched through the application context, not the dialog's
        // context.
        Context context = dialog.context.getApplicationContext();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(editText, 0);
    }
}
