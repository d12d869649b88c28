/*
 * Handles the result code of a registration request started from RegisterForm. It dismisses the
 * loading dialog and re-enables the submit button. On code 0 it closes the form and opens a
 * LoginDialog prefilled with the new account key and the password that was entered. Other codes
 * become a toast or an inline field error on the form.
 */
package unnamed;

import android.view.View;

import bin.emh.mt.pro.R;

final class ActivationResultCallback implements ResultListener {
    private final RegisterForm form;
    private final LoadingDialog loadingDialog;
    private final View button;
    private final String password;

    ActivationResultCallback(RegisterForm form, LoadingDialog loadingDialog, View button, String password) {
        this.form = form;
        this.loadingDialog = loadingDialog;
        this.button = button;
        this.password = password;
    }

    @Override
    public final void onResult(int code) {
        RegisterForm form = this.form;
        LoadingDialog loadingDialog = this.loadingDialog;
        View button = this.button;
        String password = this.password;

        // The button is re-enabled for every result, so the user can resubmit after any failure.
        loadingDialog.dismiss();
        button.setEnabled(true);

        if(code == 0) {
            form.activity.showToast(R.string.string031f);
            form.dialog.dismiss();
            new LoginDialog(form.owner, form.activity, LicenseManager.getAppKey(), password);
        } else {
            switch(code) {
                case -1:
                    form.activity.showToast(R.string.string0075);
                    break;
                // Setting errorFlags[0] marks the login field invalid; FieldValidator, which uses
                // index 0, then treats that field as touched and re-checks its length on the next
                // edit.
                case 2001:
                    form.errorFlags[0] = true;
                    form.showError(form.loginLayout, R.string.string0329);
                    break;
                // Index 3 flags the email field in the same errorFlags array that the form's field
                // validators share.
                case 2002:
                    form.errorFlags[3] = true;
                    form.showError(form.emailLayout, R.string.string02e7);
                    break;
                case 2003:
                    form.activity.showToast(R.string.string032a);
                    break;
                case 2004:
                    form.activity.showToast(R.string.string030a);
                    break;
                case 2005:
                    form.activity.showToast(R.string.string02e8);
                    break;
                // Any other nonzero code, including codes outside 2001–2005, gets a generic
                // failure toast.
                default:
                    form.activity.showToast(R.string.string031e);
                    break;
            }
        }
    }
}
