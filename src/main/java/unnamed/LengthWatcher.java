/*
 * Clears a field's error on its next edit. After any change, if owner.errors[index] is set, it
 * resets the flag and calls setError with -1, which in PinSetupPanel removes the message and
 * restores the normal tint. PinSetupPanel creates three of these with indexes 0, 1 and 2 for its
 * three fields. This class only clears flags and never sets them.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

final class LengthWatcher implements TextWatcher {
    final PinSetupPanel owner;
    final TextInputLayout layout;
    final int index;

    LengthWatcher(PinSetupPanel owner, TextInputLayout layout, int index) {
        this.owner = owner;
        this.layout = layout;
        this.index = index;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (owner.errors[index]) {
            owner.errors[index] = false;
            owner.setError(layout, -1);
        }
    }
}
