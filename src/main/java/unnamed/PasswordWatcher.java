/*
 * Checks the registration password for spaces and a minimum length of 7, recording the result in
 * slot 1 of the form's errorFlags. A space is reported at once. The length error appears only
 * after the field is touched, which happens on losing focus, on reaching 7 characters, or when
 * slot 1 was already set. Once the password is acceptable, it also re-syncs the confirmation
 * field's mismatch state in slot 2.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.view.View;

import bin.emh.mt.pro.R;

final class PasswordWatcher extends FormWatcherBase {
    final RegisterForm context;
    final TextInputLayout layout;
    final int errorIndex;
    /**
     * Set on first blur, on reaching 7 characters, or when slot 1 is already flagged; nothing here
     * resets it.
     */
    boolean touched;

    PasswordWatcher(RegisterForm context) {
        super((byte) 0);
        this.context = context;
        errorIndex = 1;
        layout = context.passwordLayout;
        touched = false;
    }

    @Override public void afterTextChanged(Editable s) {
        String password = s.toString();
        if (!touched && context.errorFlags[1]) {
            touched = true;
        }

        // A space error ignores touched and wins over the length rule; it writes slot 1 directly,
        // which is the same slot as errorIndex.
        if (!LicenseManager.hasNoSpaces(password)) {
            context.errorFlags[1] = true;
            context.showError(layout, R.string.string030b);
        } else {
            if (touched) {
                // Lengths 0 to 6 fail: a 6-character password shows the too-short message, and 7
                // clears it.
                boolean error = s.length() < 7;
                context.errorFlags[errorIndex] = error;
                context.showError(layout, error ? R.string.string030c : -1);

                if (!error) {
                    // Keep the confirmation field's mismatch state in sync with the new password
                    if (context.errorFlags[2]) {
                        String s2 = context.confirmLayout.o.getText().toString();
                        if (s.toString().equals(s2)) {
                            context.errorFlags[2] = false;
                            context.showError(context.confirmLayout, -1);
                        }
                    } else {
                        // An empty confirmation is left alone, so no mismatch appears before the
                        // user starts typing it.
                        if (context.confirmLayout.o.length() > 0) {
                            if (!s.toString().equals(context.confirmLayout.o.getText().toString())) {
                                context.errorFlags[2] = true;
                                context.showError(context.confirmLayout, R.string.string02e3);
                            }
                        }
                    }
                }
            } else if (s.length()>=7) {
                context.errorFlags[errorIndex] = false;
                touched = true;
            }
        }
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            touched = true;
            String password = layout.o.getText().toString();
            if (!LicenseManager.hasNoSpaces(password)) {
                context.errorFlags[errorIndex] = true;
                context.showError(layout, R.string.string030b);
                // Returning here keeps the length check from overwriting the space error.
                return;
            } else {
                if (password.length() < 7) {
                    context.errorFlags[errorIndex] = true;
                    context.showError(layout, R.string.string030c);
                } else {
                    context.errorFlags[errorIndex] = false;
                    context.showError(layout, -1);
                }
            }
        }
    }
}
