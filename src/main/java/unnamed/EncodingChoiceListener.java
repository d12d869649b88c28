/*
 * Handles a pick in the encoding dialog: a new index is stored on the editor, the toolbar subtitle
 * is set from TextEditor.setEditorTitle with the encoding name, and the edit view gets
 * setSaved(true); the dialog closes in either case.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.edit.TextEditor;

public final class EncodingChoiceListener implements DialogInterface.OnClickListener {
	final TextEditor editor;

	public EncodingChoiceListener(TextEditor editor) {
		this.editor = editor;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (editor.encodingIndex != which) {
			editor.encodingIndex = which;
			TextEditor.getToolbarOf(editor).setSubtitle(TextEditor.setEditorTitle(editor, EncodingNames.getName(which)));
			editor.editView.setSaved(true);
			editor.editView.setSaved(true);
		}
		dialog.dismiss();
	}
}
