/*
 * Positive-button handler for InputDialogBuilder that calls validate() and dismisses the dialog
 * only when it returns true, so invalid input keeps the dialog open.
 */
package unnamed;

import android.view.View;

final class ConfirmClickListener4 implements View.OnClickListener {

    private final InputDialogBuilder dialog;

    ConfirmClickListener4(InputDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        InputDialogBuilder dialog = this.dialog;
        if (dialog.validate())
            dialog.alertDialog.dismiss();
    }
}
