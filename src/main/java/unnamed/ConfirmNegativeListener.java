package unnamed;

import android.content.DialogInterface;

import bin.mt.dex.DexEditorPlus;

/**
 * Dialog button listener that applies the choice as false.
 */
public final class ConfirmNegativeListener implements DialogInterface.OnClickListener {
	private final DexEditorPlus editor;

	public ConfirmNegativeListener(DexEditorPlus editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		editor.applyChoice(false);
	}
}
