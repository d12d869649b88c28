/*
 * Keeps the editor's title, save item and undo and redo items in step with its edit state.
 * onWrapChanged starts a parse of the full text on a new thread on every call, then updates title
 * and save item only when the modified flag changes, so repeated calls with the same value do
 * nothing more.
 */
package unnamed;

import bin.mt.dex.CodeEditor;

public final class EditorStateListener implements OptionChangeListener
{
	boolean modified;
	final CodeEditor editor;
	
	public EditorStateListener(CodeEditor editor)
	{
		this.editor = editor;
		this.modified = false;
	}

	@Override
	public final void onWrapChanged(boolean changesMade)
	{
		new Thread(new SmaliParseTask(CodeEditor.getSyntaxChecker(editor), CodeEditor.getEditView(editor).text.toString())).start();
		if (changesMade == modified)
			return;
		if (CodeEditor.getSaveMenuItem(editor) != null)
			CodeEditor.getSaveMenuItem(editor).setEnabled(changesMade);
		// Flips the flag, which now equals changesMade.
		modified ^= true;
		String title = CodeEditor.getFileName(editor);
		if (changesMade)
			title = "*" + title;
		editor.setTitle(title);
	}

	@Override
	public final void onOptionsChanged(boolean canUndo, boolean canRedo)
	{
		if (CodeEditor.getUndoMenuItem(editor) != null)
		{
			CodeEditor.getUndoMenuItem(editor).setEnabled(canUndo);
			// Disabled icons are dimmed to alpha 119 out of 255.
			CodeEditor.getUndoMenuItem(editor).getIcon().setAlpha(canUndo ? 255 : 119);
		}
		if (CodeEditor.getRedoMenuItem(editor) != null)
		{
			CodeEditor.getRedoMenuItem(editor).setEnabled(canRedo);
			CodeEditor.getRedoMenuItem(editor).getIcon().setAlpha(canRedo ? 255 : 119);
		}
	}
	
}
