/*
 * Saves the editor's text to a path in the background, showing progress from onPreExecute until
 * onFinish. On failure the editor turns read-only and disabled with its bottom panel hidden,
 * ending further edits; on success the text is marked saved and the modified flag and undo history
 * are cleared.
 */
package unnamed;

import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.dex.CodeEditor;

public final class SaveFileTask extends BackgroundTask2
{
	
	final CodeEditor editor;
	final String path;
	
	public SaveFileTask(CodeEditor editor, String path)
	{
		this.editor = editor;
		this.path = path;
	}
	
	@Override
	public final void doInBackground()
	{
		final CodeEditor local = editor;
		CodeEditor.getEditView(local).saveTo(this.path);
	}
	
	@Override
	public final void onPreExecute()
	{
		showProgress(editor);
	}
	
	@Override
	public final void onError(Exception e)
	{
		CodeEditor.getEditView(editor).setReadOnly(true);
		CodeEditor.getEditView(editor).setEnabled(false);
		CodeEditor.getBottomPanel(editor).setVisibility(View.GONE);
		editor.showError(e, false);
	}
	
	@Override
	public final void onSuccess()
	{
		CodeEditor.getEditView(editor).markSaved();
		// saveNotice decides whether a toast confirms the save.
		if (CodeEditor.getEditView(editor).saveNotice)
			editor.showToast(R.string.string028c);
		CodeEditor.getEditView(editor).setModified(false);
		CodeEditor.getEditView(editor).clearHistory();
		// The history is empty now, so both undo and redo are disabled and dimmed to alpha 119.
		if (CodeEditor.getRedoMenuItem(editor) != null)
		{
			CodeEditor.getRedoMenuItem(editor).setEnabled(false);
			CodeEditor.getRedoMenuItem(editor).getIcon().setAlpha(119);
		}
		if (CodeEditor.getUndoMenuItem(editor) != null)
		{
			CodeEditor.getUndoMenuItem(editor).setEnabled(false);
			CodeEditor.getUndoMenuItem(editor).getIcon().setAlpha(119);
		}
	}

	@Override
	public final void onFinish()
	{
		dismissProgress();
	}
	
}
