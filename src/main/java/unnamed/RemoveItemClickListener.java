/*
 * Dialog handler that clears the current entry's slot in its spec, then updates whichever list the
 * editor shows: the config list, or the id or string search results.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.arsc.ArscEditor;

final class RemoveItemClickListener implements DialogInterface.OnClickListener {
	private final ArscEditor editor;
	private final int position;

	RemoveItemClickListener(ArscEditor editor, int position) {
		this.editor = editor;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final ArscEditor editor = this.editor;
		final int position = this.position;

		final ItemGroup spec = editor.currentSpec;
		final int entryIndex = editor.currentEntry.getIndex();
		spec.entries[entryIndex] = null;
		// In config mode the list is rebuilt from the spec; in search modes only the row at
		// position is dropped.
		if (editor.mode == ChunkType.CONFIG) {
			// Stored filtered indices after the removed row each move down one, e.g. stored 2, 5,
			// 9 with position 1 removed leaves 2, 8 as the live range.
			if (editor.isFiltered) {
				// shift the following filtered positions down by one
				for (int i = position; i < editor.lastPosition; i++)
					editor.filteredPositions[i] = editor.filteredPositions[i + 1] - 1;
				editor.lastPosition--;
			}
			editor.loadVisibleEntries();
		} else if (editor.mode == ChunkType.SEARCH_BY_ID)
			editor.searchIdResults.remove(position);
		else if (editor.mode == ChunkType.SEARCH_STRING)
			editor.searchStringResults.remove(position);
		else
			throw new IllegalStateException(editor.mode.name());

		// Cleared so no selection refers to the removed slot.
		editor.currentEntry = null;
		editor.adapter.notifyDataSetChanged();
		editor.hasUnsavedChanges = true;
	}
}
