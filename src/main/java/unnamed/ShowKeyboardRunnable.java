/*
 * Gives the given InstantAutoComplete field focus, then asks the input method manager, taken from
 * the service's application context, to show the soft keyboard for it. It runs later when posted.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import bin.mt.edit.InstantAutoComplete;
import bin.mt.plus.ArscFloatWindowService;

public final class ShowKeyboardRunnable implements Runnable {

    private final ArscFloatWindowService service;
    private final InstantAutoComplete complete;

    public ShowKeyboardRunnable(ArscFloatWindowService service, InstantAutoComplete complete) {
        this.service = service;
        this.complete = complete;
    }

    @Override
    public final void run() {
        InstantAutoComplete search = complete;
        search.requestFocus();
        InputMethodManager imm = (InputMethodManager) service
                .getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flags argument 0 requests the keyboard with no extra show options.
        imm.showSoftInput(search, 0);
    }
}
