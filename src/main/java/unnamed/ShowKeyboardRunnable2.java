/*
 * Focuses the name input and asks the input method manager to show the soft keyboard for it. It is
 * posted with a longer delay than the dialog's show runnable, so the dialog is already up.
 */
package unnamed;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

final class ShowKeyboardRunnable2 implements Runnable
{
    private final NewNameDialogListener listener;
    
    ShowKeyboardRunnable2(NewNameDialogListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public final void run()
    {
        listener.input.requestFocus();
        
        InputMethodManager manager = (InputMethodManager) listener.ftpPage.host.activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(listener.input, 0);
    }
}
