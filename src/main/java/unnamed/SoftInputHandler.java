/*
 * Handler that, on any message, focuses an InputDialogBase's text field and asks
 * InputMethodManager to show the soft keyboard.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class SoftInputHandler extends Handler {
    final InputDialogBase owner;

    public SoftInputHandler(InputDialogBase owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        InputDialogBase dialog = owner;
        EditText view = dialog.inputView;
        view.requestFocus();
        // The input method service is taken from the application context, so only the text view
        // itself depends on the dialog's window.
        Context context = dialog.context.getApplicationContext();
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(view, 0);
    }
}
