/*
 * On any message, gets the input method manager from the application context and asks it to show
 * the soft keyboard for the owner's email field, with no flags.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import bin.mt.plus.App;

final class ShowKeyboardHandler2
extends Handler {
    final EmailForm owner;
    
    ShowKeyboardHandler2(EmailForm owner) {
        this.owner = owner;
    }
    
    @Override
    public final void handleMessage(Message message) {
        ((InputMethodManager)App.instance.getApplicationContext().getSystemService("input_method")).showSoftInput(this.owner.emailLayout.mEditText, 0);
    }
}
