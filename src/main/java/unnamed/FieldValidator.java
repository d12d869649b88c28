/*
 * Validates the login field of a RegisterForm while the user types and when focus leaves the
 * field. The result is written into form.errorFlags[0], and the error on form.loginLayout is shown
 * or cleared. The touched flag delays length errors while typing: a short value is only reported
 * once the field has been long enough, has lost focus, or was flagged elsewhere.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.view.View;

import bin.emh.mt.pro.R;

final class FieldValidator extends FormWatcherBase {
    final RegisterForm form;
    final int errorIndex;
    final TextInputLayout layout;
    final int minLength;
    /**
     * Starts false and becomes true when the field loses focus, reaches the minimum length, or
     * finds its error flag already set; after that, short values are reported immediately.
     */
    boolean touched;

    FieldValidator(RegisterForm form) {
        super((byte) 0);
        this.form = form;
        this.errorIndex = 0;
        this.layout = form.loginLayout;
        this.minLength = 4;
        this.touched = false;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        int errorMessage;

        // Picks up an error flag set elsewhere, such as by the 2001 result in
        // ActivationResultCallback, so the next edit re-checks the length.
        if(!this.touched && this.form.errorFlags[this.errorIndex]) {
            this.touched = true;
        }

        // Non-alphanumeric input is reported at once, even before the field is touched.
        if(!LicenseManager.isAlphanumeric(s.toString())) {
            this.form.errorFlags[this.errorIndex] = true;
            errorMessage = R.string.string032b;
        } else if(this.touched) {
            boolean invalid = s.length() < this.minLength;
            this.form.errorFlags[this.errorIndex] = invalid;
            errorMessage = invalid ? R.string.string032c : -1;
        } else if(s.length() >= this.minLength) {
            this.form.errorFlags[this.errorIndex] = false;
            this.touched = true;
            return;
        } else {
            return;
        }

        // errorMessage is -1 when the touched value is long enough, and that value is what
        // showError receives.
        this.form.showError(this.layout, errorMessage);
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Leaving the field always runs the full check and marks it touched, so a short value is
        // reported even if the user never typed in the field.
        if(!hasFocus) {
            this.touched = true;
            String value = this.layout.o.getText().toString();
            int errorMessageId;

            if(!LicenseManager.isAlphanumeric(value)) {
                this.form.errorFlags[this.errorIndex] = true;
                errorMessageId = R.string.string032b;
            } else {
                boolean invalid = value.length() < this.minLength;
                this.form.errorFlags[this.errorIndex] = invalid;
                errorMessageId = invalid ? R.string.string032c : -1;
            }

            this.form.showError(this.layout, errorMessageId);
        }
    }
}
