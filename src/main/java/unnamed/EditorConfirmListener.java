package unnamed;

import android.content.DialogInterface;

import bin.mt.dex.CodeEditor;

/**
 * Dialog button listener that applies the code editor's choice as true.
 */
public final class EditorConfirmListener implements DialogInterface.OnClickListener {
	private final CodeEditor editor;

	public EditorConfirmListener(CodeEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		editor.applyChoice(true);
	}
}
