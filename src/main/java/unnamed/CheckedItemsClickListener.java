/*
 * Dialog handler that removes every checked entry from the editor's current type, then refreshes
 * the list and marks unsaved changes, but only if at least one entry was removed.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.arsc.ArscEditor;

public final class CheckedItemsClickListener implements DialogInterface.OnClickListener {
	private final ArscEditor editor;
	private final boolean[] checkedItems;

	public CheckedItemsClickListener(ArscEditor editor, boolean[] checkedItems) {
		this.editor = editor;
		this.checkedItems = checkedItems;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final ArscEditor editor = this.editor;
		final boolean[] checkedItems = this.checkedItems;
		boolean removed = false;

		// Walks from the highest index down, so that if removing an entry shifts later ones, the
		// indices still to visit keep pointing at the same entries.
		for (int i = checkedItems.length - 1; i >= 0; i--) {
			if (checkedItems[i]) {
				editor.currentType.removeEntry(i);
				removed = true;
			}
		}

		if (removed) {
			editor.adapter.notifyDataSetChanged();
			editor.hasUnsavedChanges = true;
		}
	}
}
