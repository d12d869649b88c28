/*
 * Toggles a hint view as the user edits a field for a FieldEditor. After each edit, owner.changed
 * records whether the trimmed text is one of owner.seenTypes. The hint is shown only when it
 * matches while owner.listening is set, and hidden when it stops matching.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class FilterTextWatcher implements TextWatcher {

    final FieldEditor owner;

    FilterTextWatcher(FieldEditor owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Trimming makes " int " match a seen entry "int".
        owner.changed = owner.seenTypes.contains(s.toString().trim());
        if (owner.changed) {
            // The adding flag records that the hint is visible, so visibility is only set on a
            // change from hidden to shown or back.
            if (owner.listening && !owner.adding) {
                owner.adding = true;
                owner.getHintView().setVisibility(View.VISIBLE);
            }
        } else if (owner.adding) {
            owner.adding = false;
            owner.getHintView().setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
