/*
 * Mirrors the text editor's state in its toolbar and menu: the modified flag enables the save item
 * and appends " *" to the title, and the undo and redo flags enable the two menu items and set
 * their icon alpha.
 */
package unnamed;

import android.support.v4.internal.view.SupportMenuItem;

import bin.mt.edit.TextEditor;

public final class EditViewListener2 implements OptionChangeListener {
	final TextEditor editor;

	/**
	 * Last flag seen, so the title and save item change only when the flag flips.
	 */
	boolean modified;

	public EditViewListener2(TextEditor paramTextEditor) {
		editor = paramTextEditor;
		modified = false;
	}

	@Override
	public final void onWrapChanged(boolean newWrap) {
		if (newWrap != modified) {
			if (editor.saveItem != null) {
				editor.saveItem.setEnabled(newWrap);
			}
			modified = newWrap;
			String editorTitle = TextEditor.getEditorTitle(editor);
			if (newWrap) {
				editorTitle = editorTitle + " *";
			}
			TextEditor.getToolbar(editor).setTitle(editorTitle);
		}
	}

	@Override
	public final void onOptionsChanged(boolean undoEnabled, boolean redoEnabled) {
		SupportMenuItem redoMenuItem = editor.redoItem;
		// Disabled icons are drawn at alpha 119 of 255, enabled ones at full opacity.
		final int disabledAlpha = 119;
		if (redoMenuItem != null) {
			editor.redoItem.setEnabled(undoEnabled);
			editor.redoItem.getIcon().setAlpha(undoEnabled ? 255 : disabledAlpha);
		}
		if (editor.undoItem != null) {
			editor.undoItem.setEnabled(redoEnabled);
			editor.undoItem.getIcon().setAlpha(redoEnabled ? 255 : disabledAlpha);
		}
	}
}
