/*
 * Validates the registration form's email field with LicenseManager.isValidAccount, keeping slot 3
 * of the form's errorFlags in step. While typing, the display changes only when validity flips,
 * and an invalid address is shown only after the field has once been valid or has lost focus.
 * Losing focus always re-checks the field and shows or clears the error.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import bin.emh.mt.pro.R;

final class EmailWatcher extends FormWatcherBase {
    final RegisterForm context;

    EmailWatcher(RegisterForm context) {
        super((byte) 0);
        this.context = context;
    }

    boolean edited = false;

    @Override public void afterTextChanged(Editable s) {
        boolean valid = LicenseManager.isValidAccount(s.toString());

        // Slot 3 is true for invalid, so equality with valid means the stored state is out of
        // date; otherwise nothing is redrawn.
        if (context.errorFlags[3] == valid) {
            context.errorFlags[3] = !valid;
            if (!valid) {
                if (edited) {
                    context.showError(context.emailLayout, R.string.string02e8);
                }
            } else {
                edited = true;
                context.showError(context.emailLayout, -1);
            }
        }
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            edited = true;
            context.errorFlags[3] = !LicenseManager.isValidAccount(context.emailLayout.o.getText().toString());
            context.showError(context.emailLayout, context.errorFlags[3] ? R.string.string02e8 : -1);
        }
    }
}
