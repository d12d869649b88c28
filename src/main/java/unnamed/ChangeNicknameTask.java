/*
 * Reads a new name from a dialog and rejects empty or wrongly sized input with a toast. Valid
 * names go to LicenseManager.startRemoteUnbind with a ChangeNicknameCallback, which closes the
 * loading dialog and updates the panel.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

final class ChangeNicknameTask extends BaseDialog {
    final AccountPanel panel;

    ChangeNicknameTask(AccountPanel panel, BaseActivity activity) {
        super(activity);
        this.panel = panel;
    }

    @Override
    protected final void onConfirm() {
        // Trimmed first, so input made only of whitespace counts as empty.
        String name = getInputText().trim();

        if(name.length() == 0) {
            this.panel.activity.showToast(R.string.string0303);
            return;
        }

        // The allowed length is decided by LicenseManager.isValidLength.
        if(!LicenseManager.isValidLength(name)) {
            this.panel.activity.showToast(R.string.string0305);
            return;
        }

        LoadingDialog loadingDialog = new LoadingDialog(this.panel.activity, R.string.string02ff).show();
        LicenseManager.startRemoteUnbind(
            this.panel.activity,
            name,
            new ChangeNicknameCallback(this, loadingDialog));
    }
}
