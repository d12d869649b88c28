/*
 * Rebuilds the translate dialog's option table each time the spinner's choice changes, filling it
 * from the item at the chosen position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Shows the option rows of the engine picked in the translate dialog's spinner.
 */
final class SelectionListener2 implements AdapterView.OnItemSelectedListener {
    final TranslationDialog2 owner;

    SelectionListener2(TranslationDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Cleared first so no rows of the engine picked before can stay; a position outside items
        // leaves the table empty.
        owner.table.removeAllViews();
        if (position >= 0 && position < owner.items.size())
            owner.items.get(position).addOptions(owner.table);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        owner.table.removeAllViews();
    }
}
