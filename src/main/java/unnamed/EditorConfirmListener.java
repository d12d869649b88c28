package unnamed;

import android.content.DialogInterface;

import bin.mt.dex.CodeEditor;

/**
 * Dialog button listener that saves the code editor's class and then closes the editor.
 */
public final class EditorConfirmListener implements DialogInterface.OnClickListener {
	private final CodeEditor editor;

	public EditorConfirmListener(CodeEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		editor.saveDex(true);
	}
}
