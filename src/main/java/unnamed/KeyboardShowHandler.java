/*
 * On any message, focuses the builder's first EditText and asks the input method service to show
 * the soft keyboard for it; it does nothing when there are no edit fields.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

final class KeyboardShowHandler extends Handler {
  final InputDialogBuilder owner;

  KeyboardShowHandler(InputDialogBuilder builder) {
    owner = builder;
  }

  @Override
  public final void handleMessage(Message msg) {
    if (owner.editTexts.isEmpty()) return;
    EditText edit = owner.editTexts.get(0);
    edit.requestFocus();
    InputMethodManager imm = (InputMethodManager) owner.activity.getApplicationContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(edit, 0);
  }
}
