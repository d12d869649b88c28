package unnamed;

import android.content.DialogInterface;

import bin.mt.dex.DexEditorPlus;

/**
 * Dialog button listener that saves the project and then closes the editor.
 */
public final class ConfirmPositiveListener implements DialogInterface.OnClickListener {
	private final DexEditorPlus editor;

	public ConfirmPositiveListener(DexEditorPlus editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		editor.saveDex(true);
	}
}
