package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

// Focuses the first input of the dialog and opens the soft keyboard for it.
final class FocusHandler2 extends Handler {

    final InputDialog2 dialog;

    FocusHandler2(InputDialog2 inputDialog) {
        dialog = inputDialog;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Runs when the delayed message from InputDialog2.show arrives, after the dialog has had
        // time to lay out.
        dialog.firstInput.requestFocus();
        // The input method manager is looked up through the application context.
        InputMethodManager imm = (InputMethodManager) dialog.activity.main.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(dialog.firstInput, 0);
    }
}
