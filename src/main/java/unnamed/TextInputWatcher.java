/*
 * Reacts to finished text edits on a TextInputLayout. The before-change and during-change
 * callbacks are empty, so all the work happens in afterTextChanged.
 */
package unnamed;

import android.support.design.widget.TextInputLayout;
import android.text.Editable;
import android.text.TextWatcher;

public final class TextInputWatcher implements TextWatcher {
    final TextInputLayout layout;

    public TextInputWatcher(TextInputLayout textInputLayout) {
        this.layout = textInputLayout;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        this.layout.o(!TextInputLayout.o(this.layout), false);
        // Passes the edited text's length to layout.o only while oO is set.
        if (this.layout.oO) {
            this.layout.o(editable.length());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
