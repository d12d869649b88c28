/*
 * Validates the registration form's confirmation field against the password field, both while
 * typing and when focus leaves it. It reads and writes the form's shared errorFlags: slot 2 holds
 * the mismatch and slot 1 the password error. Errors are shown or cleared through
 * RegisterForm.showError. A mismatch message is held back until the text reaches or passes the
 * password's length, the field loses focus, or slot 2 was already set.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import bin.emh.mt.pro.R;

final class ConfirmPasswordWatcher extends FormWatcherBase {
    final RegisterForm context;
    EditText original;

    ConfirmPasswordWatcher(RegisterForm context) {
        super((byte) 0);
        this.context = context;
        // The password EditText is read once here, so the form's passwordLayout must already be
        // assigned when this watcher is built.
        original = context.passwordLayout.o;
    }

    boolean touched = false;

    @Override public void afterTextChanged(Editable s) {
        if (!touched && context.errorFlags[2]) {
            touched = true;
        }
        String password = s.toString();
        // Equal length is the first point where a full comparison means something. For example,
        // password "abcdefg" against "abcdefh" (both 7) sets slot 2 and shows the mismatch, while
        // an untouched "abcdef" (6) stays silent.
        if (s.length() == original.length()) {
            touched = true;
            if (password.equals(original.getText().toString())) {
                if (context.errorFlags[2]) {
                    context.errorFlags[2] = false;
                    context.showError(context.confirmLayout, -1);
                }
                // A match also clears a pending password error in slot 1, although this watcher
                // never checks the password's own rules.
                if (context.errorFlags[1]) {
                    context.errorFlags[1] = false;
                    context.showError(context.passwordLayout, -1);
                }
                return;
            }
            context.errorFlags[2] = true;
        } else {
            context.errorFlags[2] = true;
            // While still typing a shorter prefix, don't complain yet
            if (!touched && s.length() <= original.length()) {
                return;
            }
        }
        context.showError(context.confirmLayout, R.string.string02e3);
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            touched = true;
            String password = context.confirmLayout.o.getText().toString();
            if (password.equals(original.getText().toString())) {
                context.errorFlags[2] = false;
                if (context.errorFlags[1]) {
                    context.errorFlags[1] = false;
                    context.showError(context.passwordLayout, -1);
                }
            } else {
                context.errorFlags[2] = true;
                context.showError(context.confirmLayout, R.string.string02e3);
            }
        }
    }
}
