/*
 * Dialog handler that flips a checkable menu item, stores the new checked state under the
 * "axml_id_2_name" setting, then starts XmlDecodeTask on the editor.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.MenuItem;

import bin.mt.edit.TextEditor;
import bin.mt.plus.App;

public final class ToggleItemClickListener implements DialogInterface.OnClickListener {
    private final TextEditor editor;
    private final MenuItem menuItem;

    public ToggleItemClickListener(TextEditor editor, MenuItem menuItem) {
        this.editor = editor;
        this.menuItem = menuItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final TextEditor editor = this.editor;
        final MenuItem menuItem = this.menuItem;
        menuItem.setChecked(!menuItem.isChecked());
        // Reads isChecked after the toggle, so the saved value matches the state the item now
        // shows.
        App.settings.edit().putBoolean("axml_id_2_name", menuItem.isChecked()).release();
        new XmlDecodeTask(editor).execute();
    }
}
