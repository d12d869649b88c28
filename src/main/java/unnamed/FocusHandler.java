/*
 * Handler that, on any message, focuses the editor dialog's input field and asks the input method
 * manager to show the soft keyboard for it.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

final class FocusHandler extends Handler {
   final TranslationEditorDialog dialog;

   FocusHandler(TranslationEditorDialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void handleMessage(Message msg) {
      this.dialog.editText.requestFocus();
      // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
      InputMethodManager mgr = (InputMethodManager)this.dialog.mode.getApplicationContext().getSystemService("input_method");
      mgr.showSoftInput(this.dialog.editText, 0);
   }
}
