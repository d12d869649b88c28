/*
 * Builds the registration dialog with login, password, confirmation and email fields, attaching
 * one watcher per field that validates on each edit and on blur. The watchers and onClick share
 * errorFlags and the showError helper. Pressing the button re-runs the checks in order, stopping
 * at the first failure and focusing that field. Only when all pass is the button disabled, a
 * progress dialog shown and LicenseManager.startRemoteLogin called, with an
 * ActivationResultCallback for the outcome.
 */
package unnamed;

import android.support.v7.widget.AppCompatDrawableManager;
import android.graphics.PorterDuff;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

final class RegisterForm implements View.OnClickListener {
    AppDialog dialog;
    BaseActivity activity;
    TextInputLayout loginLayout;
    TextInputLayout passwordLayout;
    TextInputLayout confirmLayout;
    TextInputLayout emailLayout;
    final ActivityHelper owner;

    RegisterForm(ActivityHelper owner, BaseActivity activity) {
        this.owner = owner;
        this.activity = activity;

        // The layouts are looked up before the watchers are created because PasswordWatcher and
        // ConfirmPasswordWatcher read passwordLayout in their constructors.
        View view = activity.inflate(R.layout.layout007c);
        this.loginLayout = (TextInputLayout) view.findViewById(R.id.id017f);
        this.passwordLayout = (TextInputLayout) view.findViewById(R.id.id0180);
        this.confirmLayout = (TextInputLayout) view.findViewById(R.id.id0181);
        this.emailLayout = (TextInputLayout) view.findViewById(R.id.id0182);
        view.findViewById(R.id.id0026).setOnClickListener(this);
        // Each watcher serves as both text and focus listener, so it sees every edit and every
        // blur of its field.
        FieldValidator fieldValidator = new FieldValidator(this);
        loginLayout.o.addTextChangedListener(fieldValidator);
        loginLayout.o.setOnFocusChangeListener(fieldValidator);
        PasswordWatcher passwordRules = new PasswordWatcher(this);
        passwordLayout.o.addTextChangedListener(passwordRules);
        passwordLayout.o.setOnFocusChangeListener(passwordRules);
        ConfirmPasswordWatcher confirmedPasswordRules = new ConfirmPasswordWatcher(this);
        confirmLayout.o.addTextChangedListener(confirmedPasswordRules);
        confirmLayout.o.setOnFocusChangeListener(confirmedPasswordRules);
        EmailWatcher emailRules = new EmailWatcher(this);
        emailLayout.o.addTextChangedListener(emailRules);
        emailLayout.o.setOnFocusChangeListener(emailRules);
        this.dialog = new DialogBuilder(activity).setView(view).create();
        // Posts an empty message to ShowKeyboardHandler, delayed 200 ms after construction.
        new ShowKeyboardHandler(this).sendEmptyMessageDelayed(0, 200L);
    }

    // Indexes: 0 login, 1 password, 2 confirmation, 3 email
    boolean[] errorFlags = new boolean[4];

    // An errorTextId of -1 clears the error
    final void showError(TextInputLayout inputLayout, int errorTextId) {
        // Clearing removes the error text and state, then tints the EditText's background drawable
        // with Theme.backgroundColor using SRC_IN.
        if (errorTextId == -1) {
            inputLayout._0_2(null);
            inputLayout.o(false);
            inputLayout.o.getBackground().setColorFilter(AppCompatDrawableManager.getPorterDuffColorFilter(Theme.backgroundColor, PorterDuff.Mode.SRC_IN));
        } else {
            String message = activity.getString(errorTextId);
            inputLayout._0_2(message);
            inputLayout.o(true);
        }
    }

    @Override
    public void onClick(View v) {
        // The length checks come first, so a login shorter than 4 or a password shorter than 7
        // fails before any LicenseManager call.
        if (loginLayout.o.length() < 4) {
            errorFlags[0] = true;
            showError(loginLayout, R.string.string032c);
            loginLayout.o.requestFocus();
            return;
        }
        if (passwordLayout.o.length() < 7) {
            errorFlags[1] = true;
            showError(passwordLayout, R.string.string030c);
            passwordLayout.o.requestFocus();
            return;
        }

        // isValidDeviceCode takes no argument, so the login text has to be stored with
        // setDeviceCode first.
        LicenseManager.setDeviceCode(loginLayout.o.getText().toString());

        if (!LicenseManager.isValidDeviceCode()) {
            errorFlags[0] = true;
            showError(loginLayout, R.string.string032b);
            loginLayout.o.requestFocus();
            return;
        } else {
            String password = passwordLayout.o.getText().toString();
            String confirm = confirmLayout.o.getText().toString();
            // The match is tested before isValidKey, so a mismatched pair is reported on the
            // confirmation field even when the password itself would also fail.
            if (!password.equals(confirm)) {
                errorFlags[2] = true;
                showError(confirmLayout, R.string.string02e3);
                confirmLayout.o.requestFocus();
                return;
            } else if (!LicenseManager.isValidKey(password)) {
                errorFlags[1] = true;
                showError(passwordLayout, R.string.string030b);
                passwordLayout.o.requestFocus();
                passwordLayout.o.requestFocus();
                return;
            } else {

                String email = emailLayout.o.getText().toString();
                if (!LicenseManager.isValidAccount(email)) {
                    errorFlags[3] = true;
                    showError(emailLayout, R.string.string02e8);
                    emailLayout.o.requestFocus();
                    return;
                }

                final View callee = v;
                // Disabling the button blocks a second submit while the request runs; the button,
                // progress dialog and password are all handed to the callback.
                callee.setEnabled(false);
                final LoadingDialog progressBox = new LoadingDialog(activity, R.string.string0320).show();

                LicenseManager.startRemoteLogin(activity, password, email, new ActivationResultCallback(this, progressBox, callee, password));
            }
        }
    }
}
