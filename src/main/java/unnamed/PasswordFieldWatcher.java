/*
 * Validates the text of the owner's email input layout, records the outcome in errors[0], and
 * shows or clears the error through EmailForm.showError. Text that fails
 * LicenseManager.hasNoSpaces is flagged at once. The minimum length of 7 is only enforced once the
 * field is touched, which happens when it loses focus, reaches 7 characters, or already has its
 * error flag set.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.view.View;

import bin.emh.mt.pro.R;

final class PasswordFieldWatcher
extends InputWatcherBase {
    final EmailForm owner;
    final int state;
    final TextInputLayout inputLayout;
    final int minLength;
    boolean touched;
    
    PasswordFieldWatcher(EmailForm owner) {
        this.owner = owner;
        this.state = 0;
        this.inputLayout = this.owner.emailLayout;
        this.minLength = 7;
        this.touched = false;
    }
    
    @Override
    public final void afterTextChanged(Editable editable) {
        // An error already flagged for this field counts as touched, so later edits keep being
        // checked.
        if (!this.touched && this.owner.errors[this.state]) {
            this.touched = true;
        }
        if (!LicenseManager.hasNoSpaces(editable.toString())) {
            this.owner.errors[this.state] = true;
            this.owner.showError(this.inputLayout, R.string.string030b);
        } else if (this.touched) {
            if (editable.length() < this.minLength) {
                this.owner.errors[this.state] = true;
                this.owner.showError(this.inputLayout, R.string.string030c);
            } else {
                this.owner.errors[this.state] = false;
                this.owner.showError(this.inputLayout, -1);
            }
        } else if (editable.length() >= this.minLength) {
            this.touched = true;
        }
    }
    
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Losing focus marks the field touched and runs the full check, including length.
        if (!hasFocus) {
            this.touched = true;
            String text = this.inputLayout.mEditText.getText().toString();
            if (!LicenseManager.hasNoSpaces(text)) {
                this.owner.errors[this.state] = true;
                this.owner.showError(this.inputLayout, R.string.string030b);
            } else if (text.length() < this.minLength) {
                this.owner.errors[this.state] = true;
                this.owner.showError(this.inputLayout, R.string.string030c);
            } else {
                this.owner.errors[this.state] = false;
                this.owner.showError(this.inputLayout, -1);
            }
        }
    }
}
