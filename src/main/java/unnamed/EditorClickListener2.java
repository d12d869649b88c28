/*
 * Click listener that sends the given ArscEditor back one step through navigateBack, whatever view
 * was clicked.
 */
package unnamed;

import android.view.View;

import bin.mt.arsc.ArscEditor;

public final class EditorClickListener2 implements View.OnClickListener {
    private final ArscEditor editor;

    public EditorClickListener2(ArscEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View v) {
        editor.navigateBack();
    }
}
