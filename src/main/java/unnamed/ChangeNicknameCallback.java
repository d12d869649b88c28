/*
 * Completes the rename started by ChangeNicknameTask. On code 0 it shows the new name from
 * LicenseManager.getHostName in the account panel and the toolbar, then closes the input dialog.
 * On failure the dialog stays open for another try.
 */
package unnamed;

import bin.emh.mt.pro.R;

final class ChangeNicknameCallback implements ResultListener {
    private final ChangeNicknameTask task;
    private final LoadingDialog loadingDialog;

    ChangeNicknameCallback(ChangeNicknameTask task, LoadingDialog loadingDialog) {
        this.task = task;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResult(int code) {
        ChangeNicknameTask task = this.task;
        LoadingDialog loadingDialog = this.loadingDialog;

        // Dismissed first, so the spinner disappears whatever the outcome.
        loadingDialog.dismiss();

        if(code == 0) {
            task.panel.infoView.setText(LicenseManager.getHostName());
            task.panel.host.main.toolbar._0_6(LicenseManager.getHostName());
            task.dialog.dismiss();

            task.panel.activity.showToast(R.string.string02fe);
        } else if(code == -1) {
            task.panel.activity.showToast(R.string.string0075);
        } else {
            task.panel.activity.showToast(R.string.string02fd);
        }
    }
}
