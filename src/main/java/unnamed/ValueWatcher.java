/*
 * Watches a numeric text field and, when the parsed number indexes an entry of the editor's
 * current type that has a non-empty name, puts that name into the holder's value view and locks
 * it. Any other text unlocks the view again, so the lock follows each edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import bin.mt.arsc.ArscEditor;

final class ValueWatcher implements TextWatcher {
    final ViewHolderValue holder;
    final ArscEditor editor;

    ValueWatcher(ViewHolderValue viewHolderValue, ArscEditor arscEditor) {
        this.holder = viewHolderValue;
        this.editor = arscEditor;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String obj = editable.toString();
        String str = null;
        if (AttrValueParser.isNumber(obj)) {
            int parseNumber = AttrValueParser.parseNumber(obj);
            PoolString3 poolString3 = null;
            // Numbers at or above the entry count, e.g. 5 with five entries, leave the name null
            // and unlock the field.
            if (parseNumber < this.editor.currentType.entries.size()) {
                poolString3 = this.editor.currentType.getEntry(parseNumber);
            }
            if (poolString3 != null) {
                str = poolString3.getString();
            }
        }
        // An existing entry name locks the field to that name
        if (str != null && !str.isEmpty()) {
            this.holder.valueView.setText(str);
            this.holder.valueView.setEnabled(false);
            // Half opacity shows that the field is locked to the existing name.
            this.holder.valueView.setAlpha(0.5f);
            return;
        }
        // Any other case, empty names included, re-enables the field at full opacity but leaves
        // its current text in place.
        this.holder.valueView.setEnabled(true);
        this.holder.valueView.setAlpha(1.0f);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
