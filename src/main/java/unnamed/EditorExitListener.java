package unnamed;

import android.content.DialogInterface;

import bin.mt.dex.CodeEditor;

/**
 * "Don't save" button of the Dex++ code editor's exit dialog: closes the editor without saving.
 */
public final class EditorExitListener implements DialogInterface.OnClickListener {
    private final CodeEditor editor;

    public EditorExitListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        editor.finish();
    }
}
