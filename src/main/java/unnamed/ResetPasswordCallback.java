/*
 * Handles the result of the activation code query from ActivateCodeTask. On code 0 it refreshes
 * the panel's status text, closes the input dialog, updates the text actions and confirms with a
 * toast. Failures keep the dialog open and show a toast chosen by the code.
 */
package unnamed;

import bin.emh.mt.pro.R;

final class ResetPasswordCallback implements ResultListener {
    private final ActivateCodeTask task;
    private final LoadingDialog loadingDialog;

    ResetPasswordCallback(ActivateCodeTask task, LoadingDialog loadingDialog) {
        this.task = task;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResult(int code) {
        ActivateCodeTask task = this.task;
        LoadingDialog loadingDialog = this.loadingDialog;

        // Dismissed for every code, before the outcome is handled.
        loadingDialog.dismiss();

        if(code == 0) {
            task.panel.priceView.setText(AccountPanel.getStatusText());
            task.dialog.dismiss();

            TextActionsSection.updateItems();
            task.panel.activity.showToast(R.string.string0318);
        } else {
            switch(code) {
                case 2021:
                    task.panel.activity.showToast(R.string.string0317);
                    break;
                case 2022:
                    task.panel.activity.showToast(R.string.string0316);
                    break;
                // -1 has no message of its own here, unlike the other callbacks, and falls into
                // this generic failure toast.
                default:
                    task.panel.activity.showToast(R.string.string0311);
                    break;
            }
        }
    }
}
