/*
 * A dialog button handler that ends the given DexEditor by calling finish on it for any button
 * click.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.apk.DexEditor;

public final class FinishClickListener5 implements DialogInterface.OnClickListener {

    private final DexEditor editor;
	
    public FinishClickListener5(DexEditor editor) {
        this.editor = editor;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.finish();
	}
}
