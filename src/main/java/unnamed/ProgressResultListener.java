/*
 * Handles the status code of a license operation for the account panel, always closing the
 * progress dialog first. Status 0 refreshes the panel's fields from LicenseManager, and -1 shows
 * only a toast. Any other value closes the panel, resets license and dialog state, and opens a
 * login dialog.
 */
package unnamed;

import bin.emh.mt.pro.R;

final class ProgressResultListener implements ResultListener {
    private final AccountPanel owner;
    private final LoadingDialog dialog;

    ProgressResultListener(AccountPanel owner, LoadingDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onResult(int status) {
        AccountPanel owner = this.owner;
        dialog.dismissSafely();
        // Only case 0 and the default branch reach TextActionsSection.updateItems, because -1
        // returns early.
        switch (status) {
            case 0: {
                this.owner.host.main.mainView.setHostName(LicenseManager.getHostName());
                this.owner.appKeyText.setText(LicenseManager.getAppKey());
                this.owner.hostNameText.setText(LicenseManager.getHostName());
                this.owner.signatureText.setText(LicenseManager.getSignature());
                this.owner.statusText.setText(AccountPanel.getStatusText());
                long time = LicenseManager.getServerTime();
                // The server time is formatted through the shared dateFormat before it is
                // displayed.
                this.owner.serverTimeText.setText(LicenseManager.dateFormat.format(time));
                break;
            }
            case -1:
                owner.activity.showToast(R.string.string0075);
                return;
            default:
                this.owner.dialog.dismiss();
                LicenseManager.reset();
                DialogHelper.reset();
                this.owner.host.main.mainView.showStatus(R.string.string0306);
                // The login dialog receives the app key, read after the reset, and an empty string
                // as its last argument.
                new LoginDialog(this.owner.host, this.owner.activity, LicenseManager.getAppKey(), "");
                this.owner.activity.showToast(R.string.string02f8);
        }
        TextActionsSection.updateItems();
    }
}
