/*
 * Negative-button handler for InputDialogBuilder that dismisses the dialog every time, without
 * calling validate().
 */
package unnamed;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    private final InputDialogBuilder dialog;

    DismissClickListener(InputDialogBuilder dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.alertDialog.dismiss();
    }
}
