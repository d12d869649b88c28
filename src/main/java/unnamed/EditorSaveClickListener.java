/*
 * Click listener that opens the dex editor's options menu for any click on the view it is attached
 * to.
 */
package unnamed;

import android.view.View;

import bin.mt.dex.DexEditorPlus;

public final class EditorSaveClickListener implements View.OnClickListener {
	private final DexEditorPlus editor;

	public EditorSaveClickListener(DexEditorPlus editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(View view) {
		editor.openOptionsMenu();
	}
}
