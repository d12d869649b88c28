/*
 * Confirms a deletion: removes the item at the stored position from the editor's current entry,
 * clears the selection, redraws the list through the adapter and flags unsaved changes.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.arsc.ArscEditor;

final class RemoveEntryListener implements DialogInterface.OnClickListener {
    private final ArscEditor editor;
    private final int position;

    RemoveEntryListener(ArscEditor editor, int position) {
        this.editor = editor;
        this.position = position;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ArscEditor editor = this.editor;
        int position = this.position;
        editor.currentEntry.items.remove(position);
        editor.selectedItem = null;
        editor.adapter.notifyDataSetChanged();
        editor.hasUnsavedChanges = true;
    }
}
