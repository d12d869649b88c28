/*
 * A dialog button handler that closes the given DexEditor by calling its finish method on every
 * click, whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.apk.DexEditor;

public final class CloseDialogListener implements DialogInterface.OnClickListener {

    private final DexEditor editor;

    public CloseDialogListener(DexEditor editor) {
        this.editor = editor;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.finish();
	}
}
