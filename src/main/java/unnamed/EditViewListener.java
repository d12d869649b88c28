/*
 * Keeps the code editor's menu and title in step with its edit state. The change flag enables the
 * save item and appends an asterisk to the title. Undo and redo availability enables those items
 * and dims their icons when they are unavailable.
 */
package unnamed;

import bin.mt.apk.CodeEditor;

public final class EditViewListener implements OptionChangeListener {
	
	final CodeEditor editor;
	
	boolean hasChanges;
	
	public EditViewListener(CodeEditor editor) {
		this.editor = editor;
		hasChanges = false;
	}
	
	@Override
	public final void onWrapChanged(boolean hasChanges) {
		
		// A repeated report of the same state returns early, so the title and the save item are
		// only touched on a real change.
		if (hasChanges == this.hasChanges) {
			return;
		}
		if (CodeEditor.saveItemOf(editor) != null) {
			CodeEditor.saveItemOf(editor).setEnabled(hasChanges);
		}
		
		this.hasChanges = hasChanges;
		
		String title = CodeEditor.titleOf(editor);
		if (hasChanges) {
			title += "*";
		}
		editor.setTitle(title);
	}
	
	@Override
	public final void onOptionsChanged(boolean canRedo, boolean canUndo) {
		
		if (CodeEditor.redoItemOf(editor) != null) {
			CodeEditor.redoItemOf(editor).setEnabled(canRedo);
			// An alpha of 119 out of 255 dims a disabled item's icon, and 255 restores it fully.
			CodeEditor.redoItemOf(editor).getIcon().setAlpha(canRedo ? 255 : 119);
		}
		if (CodeEditor.undoItemOf(editor) != null) {
			CodeEditor.undoItemOf(editor).setEnabled(canUndo);
			CodeEditor.undoItemOf(editor).getIcon().setAlpha(canUndo ? 255 : 119);
		}
	}
}
