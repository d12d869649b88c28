/*
 * Calls finish on the editor whenever any dialog button is clicked, ignoring which one.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.dex.CodeEditor;

public final class FinishOnClickListener2 implements DialogInterface.OnClickListener
{
  private final CodeEditor editor;
	
	public FinishOnClickListener2(CodeEditor editor)
	{
		this.editor = editor;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		editor.finish();
	}
	
}
