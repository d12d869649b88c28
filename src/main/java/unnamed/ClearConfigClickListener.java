/*
 * Dialog handler that removes the entry at the captured position from the current type, drops the
 * selected spec and the visible entries, refreshes the adapter and marks the editor as changed.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.arsc.ArscEditor;

final class ClearConfigClickListener implements DialogInterface.OnClickListener {
	private final ArscEditor editor;
	private final int position;

	ClearConfigClickListener(ArscEditor editor, int position) {
		this.editor = editor;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		final ArscEditor editor = this.editor;
		editor.currentType.removeEntry(position);
		editor.currentSpec = null;
		editor.visibleEntries.clear();
		editor.adapter.notifyDataSetChanged();
		editor.hasUnsavedChanges = true;
	}
}
