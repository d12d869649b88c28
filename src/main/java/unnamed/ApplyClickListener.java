/*
 * Dialog click handler that makes the captured HexEditor reload its file. The button index is
 * ignored, so any button triggers it.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.hex.HexEditor;

public final class ApplyClickListener implements DialogInterface.OnClickListener {
    private final HexEditor editor;

    public ApplyClickListener(HexEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.editor.reloadFile();
    }
}
