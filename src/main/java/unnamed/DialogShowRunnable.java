/*
 * Wraps an AlertDialog so its show call can be posted as a Runnable; NewNameDialogListener posts
 * it this way with a delay.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

final class DialogShowRunnable implements Runnable
{
    private final AlertDialog dialog;
    
    private DialogShowRunnable(AlertDialog dialog)
    {
        this.dialog = dialog;
    }
    
    static Runnable of(AlertDialog dialog)
    {
        return new DialogShowRunnable(dialog);
    }
    
    @Override
    public final void run()
    {
        dialog.show();
    }
}
