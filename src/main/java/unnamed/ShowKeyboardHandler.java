/*
 * Requests the soft keyboard for the o field of the RegisterForm's loginLayout whenever any
 * message arrives; the message content is ignored. The handler runs on the thread whose Looper was
 * current when it was constructed.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import bin.mt.plus.App;

final class ShowKeyboardHandler extends Handler {
    final RegisterForm form;

    ShowKeyboardHandler(RegisterForm form) {
        super();
        this.form = form;
    }

    @Override
    public final void handleMessage(Message msg) {
        ((InputMethodManager) App.instance.getApplicationContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE))
            .showSoftInput(this.form.loginLayout.o, 0);
    }
}
