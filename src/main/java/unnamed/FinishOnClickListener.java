/*
 * Dialog button listener that finishes the dex editor whichever button index it receives.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.dex.DexEditorPlus;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {
	private final DexEditorPlus editor;

	public FinishOnClickListener(DexEditorPlus editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		editor.finish();
	}
}
