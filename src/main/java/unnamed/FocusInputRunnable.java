/*
 * Gives the activity's searchInput focus, then asks the input method manager to show the soft
 * keyboard for it. As a Runnable it can be posted to run later.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import bin.mt.plus.ArscQueryActivity;

public final class FocusInputRunnable implements Runnable {

    private final ArscQueryActivity activity;

    public FocusInputRunnable(ArscQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.searchInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flags argument 0 requests the keyboard with no extra options.
        imm.showSoftInput(activity.searchInput, 0);
    }
}
