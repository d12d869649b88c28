/*
 * Closes the editor when the dialog button is pressed, whichever button index is passed.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.edit.TextEditor;

public final class NegativeClickListener implements DialogInterface.OnClickListener {

	private final TextEditor editor;

	public NegativeClickListener(TextEditor paramTextEditor) {
		editor = paramTextEditor;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		editor.finish();
	}
}
