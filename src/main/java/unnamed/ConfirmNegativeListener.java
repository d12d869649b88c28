package unnamed;

import android.content.DialogInterface;

import bin.mt.dex.DexEditorPlus;

/**
 * Dialog button listener that saves the project without closing the editor.
 */
public final class ConfirmNegativeListener implements DialogInterface.OnClickListener {
	private final DexEditorPlus editor;

	public ConfirmNegativeListener(DexEditorPlus editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		editor.saveDex(false);
	}
}
