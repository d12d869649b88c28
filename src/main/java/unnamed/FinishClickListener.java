/*
 * Dialog click handler that finishes the captured HexEditor. The button index is ignored, so any
 * button triggers it.
 */
package unnamed;

import android.content.DialogInterface;

import bin.mt.hex.HexEditor;

public final class FinishClickListener implements DialogInterface.OnClickListener {
    private final HexEditor editor;

    public FinishClickListener(HexEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.editor.finish();
    }
}
