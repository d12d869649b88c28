/*
 * Dialog button handler that makes the editor save its file by calling saveFile(true), whichever
 * button index arrives.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.edit.TextEditor;

public final class ConfirmClickListener5 implements DialogInterface.OnClickListener {
    private final TextEditor editor;

    public ConfirmClickListener5(TextEditor textEditor) {
        this.editor = textEditor;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.editor.saveFile(true);
    }
}
