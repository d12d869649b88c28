/*
 * View click handler that finishes the given TextEditor on every click, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import bin.mt.edit.TextEditor;

public final class FinishClickListener2 implements View.OnClickListener {
    private final TextEditor editor;

    public FinishClickListener2(TextEditor textEditor) {
        this.editor = textEditor;
    }

    @Override
    public final void onClick(View view) {
        this.editor.finish();
    }
}
