/*
 * Any message it receives makes it show the soft keyboard for the owner's passwordLayout edit text
 * through the application context's InputMethodManager. PinSetupPanel sends it one delayed empty
 * message.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import bin.mt.plus.App;

final class RefreshHandler2 extends Handler {
    final PinSetupPanel owner;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so that
     * thread must have a looper.
     */
    RefreshHandler2(PinSetupPanel owner) {
        this.owner = owner;
    }

    // Opens the soft keyboard for the first input field
    @Override
    public final void handleMessage(Message msg) {
        ((InputMethodManager) App.instance.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE))
                .showSoftInput(owner.passwordLayout.mEditText, 0);
    }
}
