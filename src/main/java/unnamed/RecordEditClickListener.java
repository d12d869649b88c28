/*
 * On a tap, opens the editor's history popup when there is any history, and gives the edit text
 * focus if it lacks it.
 */
package unnamed;

import android.view.View;

import bin.mt.ui.RecordEditText;

public final class RecordEditClickListener implements View.OnClickListener {
    private final RecordEditText editor;

    public RecordEditClickListener(RecordEditText recordEditText) {
        this.editor = recordEditText;
    }

    @Override
    public void onClick(View view) {
        if (editor.history.size() > 0) {
            editor.popup.show();
        }
        if (!editor.editText.hasFocus()) {
            editor.editText.requestFocus();
        }
    }
}
