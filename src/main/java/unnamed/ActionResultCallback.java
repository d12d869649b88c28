/*
 * Handles the numeric result of an action started from an EmailForm: it hides the progress dialog,
 * re-enables the button that started the action, and then updates the form according to the code.
 */
package unnamed;

import android.view.View;

import bin.emh.mt.pro.R;

final class ActionResultCallback
implements ResultListener {
    private final EmailForm owner;
    private final LoadingDialog progress;
    private final View button;
    
    ActionResultCallback(EmailForm owner, LoadingDialog progress, View button) {
        this.owner = owner;
        this.progress = progress;
        this.button = button;
    }
    
    @Override
    public final void onResult(int code) {
        this.progress.hide();
        this.button.setEnabled(true);
        // Code 0 sets the success message, puts LicenseManager.getSignature() in the status view
        // and dismisses the dialog. 2002 sets errors[1] and shows an error on the password layout,
        // 2012 moves focus to the email field, -1 gets its own message, and any other code falls
        // through to a generic message.
        if (code == 0) {
            this.owner.loading.setMessage(R.string.string02fe);
            this.owner.statusView.setText(LicenseManager.getSignature());
            this.owner.dialog.dismiss();
        } else if (code != -1) {
            if (code != 2002) {
                if (code != 2012) {
                    this.owner.loading.setMessage(R.string.string02fd);
                } else {
                    this.owner.loading.setMessage(R.string.string02f7);
                    this.owner.emailLayout.mEditText.requestFocus();
                }
            } else {
                this.owner.errors[1] = true;
                this.owner.showError(this.owner.passwordLayout, R.string.string02e7);
            }
        } else {
            this.owner.loading.setMessage(R.string.string0075);
        }
    }
}
