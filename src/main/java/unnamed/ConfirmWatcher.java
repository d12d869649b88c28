/*
 * Checks that the confirmation field matches the reference edit text taken from
 * owner.passwordLayout. It stores the result in owner.errors[2] and shows or clears the error on
 * owner.confirmLayout. afterTextChanged compares only when the lengths are equal. A length
 * mismatch always flags the error but displays it only after the field has been edited once.
 * onFocusChange compares on focus loss and marks the field edited.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import bin.emh.mt.pro.R;

final class ConfirmWatcher extends FieldWatcher {
    final ChangePasswordPanel owner;
    EditText editText;
    /**
     * Becomes true once the lengths have matched or focus has left the field. Before that, typing
     * a prefix only sets the flag silently. Example: with reference "abcd", typing "abc" sets
     * errors[2] but shows no message.
     */
    boolean edited = false;

    ConfirmWatcher(ChangePasswordPanel panel) {
        super((byte) 0);
        owner = panel;
        editText = panel.passwordLayout.mEditText;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() == editText.length()) {
            edited = true;
            final String s2 = s.toString();
            if (s2.equals(editText.getText().toString())) {
                // The error is cleared only if one was flagged, which avoids redundant setError
                // calls on every matching keystroke.
                if (owner.errors[2]) {
                    owner.errors[2] = false;
                    owner.setError(owner.confirmLayout, -1);
                } else {
                    owner.errors[2] = false;
                }
            } else {
                owner.errors[2] = true;
                owner.setError(owner.confirmLayout, R.string.string02e3);
            }
        } else {
            owner.errors[2] = true;

            if (edited) {
                owner.setError(owner.confirmLayout, R.string.string02e3);
            }
        }
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            edited = true;
            // Reads the confirm field directly, because no Editable is passed to focus callbacks.
            final String s2 = owner.confirmLayout.mEditText.getText().toString();
            if (s2.equals(editText.getText().toString())) {
                if (owner.errors[2]) {
                    owner.errors[2] = false;
                    owner.setError(owner.confirmLayout, -1);
                } else {
                    owner.errors[2] = false;
                }
            } else {
                owner.errors[2] = true;
                owner.setError(owner.confirmLayout, R.string.string02e3);
            }
        }
    }
}
