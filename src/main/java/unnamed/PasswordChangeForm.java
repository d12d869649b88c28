/*
 * Builds and shows a dialog with three text fields for changing a key: the current key, a new key,
 * and a confirmation of the new key. Each field has its own watcher for text and focus changes,
 * and errorFlags records which field has shown an error. Clicking the confirm button checks the
 * fields in a fixed order and stops at the first failure. Only when every check passes does it
 * disable the button, show a loading dialog, and start the remote bind. The bind's callback
 * receives the form, the loading dialog and the button.
 */
package unnamed;

import android.support.v7.widget.AppCompatDrawableManager;
import android.graphics.PorterDuff;
import android.support.design.widget.TextInputLayout;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

final class PasswordChangeForm implements View.OnClickListener {
    final ActivityHelper owner;
    BaseActivity activity;
    AppDialog dialog;
    TextInputLayout passwordLayout, newPasswordLayout, confirmLayout;
    /**
     * Index 0 is the current key field, 1 is the new key and 2 is the confirmation, which matches
     * the order in which onClick checks them.
     */
    boolean[] errorFlags = new boolean[3];

    PasswordChangeForm(ActivityHelper owner, BaseActivity activity) {
        this.owner = owner;
        this.activity = activity;
        View view = activity.inflate(R.layout.layout0078);
        passwordLayout = (TextInputLayout) view.findViewById(R.id.id017f);
        newPasswordLayout = (TextInputLayout) view.findViewById(R.id.id0180);
        confirmLayout = (TextInputLayout) view.findViewById(R.id.id0181);
        View confirm = view.findViewById(R.id.id0026);
        confirm.setOnClickListener(this);
        {
            PasswordWatcher watcher = new PasswordWatcher(this);
            passwordLayout.mEditText.addTextChangedListener(watcher);
            passwordLayout.mEditText.setOnFocusChangeListener(watcher);
        }
        {
            NewPasswordWatcher watcher = new NewPasswordWatcher(this);
            newPasswordLayout.mEditText.addTextChangedListener(watcher);
            newPasswordLayout.mEditText.setOnFocusChangeListener(watcher);
        }
        {
            ConfirmWatcher watcher = new ConfirmWatcher(this);
            confirmLayout.mEditText.addTextChangedListener(watcher);
            confirmLayout.mEditText.setOnFocusChangeListener(watcher);
        }
        dialog = new DialogBuilder(activity).setView(view).show();
        // FocusHandler receives message 0 after 200 ms, once the dialog has already been shown.
        new FocusHandler(this).sendEmptyMessageDelayed(0, 200L);
    }

    final void showError(TextInputLayout layout, int resId) {
        // A resId of -1 clears the error and tints the edit text's background with
        // Theme.backgroundColor; any other value is loaded as a string resource and displayed as
        // the error.
        if (resId == -1) {
            layout.setError(null);
            layout.setErrorEnabled(false);
            layout.mEditText.getBackground().setColorFilter(
                    AppCompatDrawableManager.getPorterDuffColorFilter(Theme.backgroundColor, PorterDuff.Mode.SRC_IN));
        } else {
            layout.setError(activity.getString(resId));
            layout.setErrorEnabled(true);
        }
    }

    @Override
    public final void onClick(View v) {
        String key1;
        // Length is checked before content. A 6-character entry gets the length message without
        // reaching isValidKey, while a 7-character entry moves on to that check.
        if (passwordLayout.mEditText.length() < 7) {
            errorFlags[0] = true;
            showError(passwordLayout, R.string.string030c);
            passwordLayout.mEditText.requestFocus();
            return;
        }
        key1 = passwordLayout.mEditText.getText().toString();
        if (!LicenseManager.isValidKey(key1)) {
            errorFlags[0] = true;
            showError(passwordLayout, R.string.string030b);
            passwordLayout.mEditText.requestFocus();
            return;
        }
        String key2;
        if (newPasswordLayout.mEditText.length() < 7) {
            errorFlags[1] = true;
            showError(newPasswordLayout, R.string.string030c);
            newPasswordLayout.mEditText.requestFocus();
            return;
        }
        key2 = newPasswordLayout.mEditText.getText().toString();
        if (!LicenseManager.isValidKey(key2)) {
            errorFlags[1] = true;
            showError(newPasswordLayout, R.string.string030b);
            newPasswordLayout.mEditText.requestFocus();
            return;
        }
        // The confirmation is compared only after both keys pass validation, so its error appears
        // only when those two fields are acceptable.
        if (!key2.equals(confirmLayout.mEditText.getText().toString())) {
            errorFlags[2] = true;
            showError(confirmLayout, R.string.string02e3);
            confirmLayout.mEditText.requestFocus();
            return;
        }
        // A new key equal to the current one is rejected last, and the error is shown on the
        // new-key field.
        if (key1.equals(key2)) {
            errorFlags[1] = true;
            showError(newPasswordLayout, R.string.string02e4);
            newPasswordLayout.mEditText.requestFocus();
            return;
        }
        // Disabling the button stops another click from starting a second bind while this one is
        // running.
        v.setEnabled(false);
        LoadingDialog dialog = new LoadingDialog(activity, R.string.string02ff).show();
        LicenseManager.startRemoteBind(activity, key1, key2, new PasswordChangeCallback(this, dialog, v));
    }
}
