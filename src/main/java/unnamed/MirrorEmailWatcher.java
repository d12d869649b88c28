/*
 * Applies the same email rule as the registration form's watcher to an EmailForm.
 * LicenseManager.isValidAccount drives slot 1 of the owner's errorFlags and the error shown on its
 * emailLayout; an invalid address is reported only once the field is touched.
 */
package unnamed;

import android.text.Editable;
import android.view.View;

import bin.emh.mt.pro.R;

final class MirrorEmailWatcher extends InputWatcherBase {
    final EmailForm owner;
    MirrorEmailWatcher(EmailForm owner) {
        super((byte) 0);
        this.owner = owner;
    }

    boolean touched = false;

    @Override public void afterTextChanged(Editable s) {
        boolean valid = LicenseManager.isValidAccount(s.toString());

        // Slot 1 is true for invalid, so acting only on equality redraws just when validity flips.
        if (owner.errorFlags[1] == valid) {
            owner.errorFlags[1] = !valid;
            if (!valid) {
                if (touched) {
                    owner.showError(owner.emailLayout, R.string.string02e8);
                }
            } else {
                // The first valid address marks the field touched, so a later invalid edit shows
                // its error at once.
                touched = true;
                owner.showError(owner.emailLayout, -1);
            }
        }
    }

    @Override public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            touched = true;
            owner.errorFlags[1] = !LicenseManager.isValidAccount(owner.emailLayout.o.getText().toString());
            owner.showError(owner.emailLayout, owner.errorFlags[1] ? R.string.string02e8 : -1);
        }
    }
}
