/*
 * Dialog handler that closes the editor by calling finish, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.arsc.ArscEditor;

public final class FinishOnClickListener3 implements DialogInterface.OnClickListener {
	private final ArscEditor editor;

	public FinishOnClickListener3(ArscEditor editor) {
		this.editor = editor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		editor.finish();
	}
}
