/*
 * Validates an activation code typed into a dialog and sends it to
 * LicenseManager.startLicenseQuery. A loading dialog stays up until ResetPasswordCallback receives
 * the result. Invalid input only shows a toast and leaves the dialog open.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

final class ActivateCodeTask extends BaseDialog {
    final AccountPanel panel;

    ActivateCodeTask(AccountPanel panel, BaseActivity activity) {
        super(activity);
        this.panel = panel;
    }

    @Override
    protected final void onConfirm() {
        // Trimming happens before the length check, so surrounding spaces don't count toward the
        // required 32 characters; uppercasing first lets lowercase letters pass the A–Z test
        // below.
        String code = getInputText().toUpperCase().trim();
        if(code.length() != 32) {
            this.panel.activity.showToast(R.string.string0313);
            return;
        }

        // Any character outside A–Z and 0–9 rejects the code, including inner spaces or dashes.
        for(char c : code.toCharArray()) {
            if((c < 'A' || c > 'Z') && (c < '0' || c > '9')) {
                this.panel.activity.showToast(R.string.string0314);
                return;
            }
        }

        LoadingDialog loadingDialog = new LoadingDialog(this.panel.activity, R.string.string0177).show();
        LicenseManager.startLicenseQuery(
            this.panel.activity,
            code,
            new ResetPasswordCallback(this, loadingDialog));
    }
}
