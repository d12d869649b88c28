/*
 * Fills the editor's edit text with the history entry for the tapped dropdown row, moves the
 * cursor to the end and closes the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import bin.mt.ui.RecordEditText;

public final class RecordItemClickListener implements AdapterView.OnItemClickListener {
    private final RecordEditText editor;

    public RecordItemClickListener(RecordEditText recordEditText) {
        this.editor = recordEditText;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int index = position;
        // Matches RecordAdapter's shift: with suppression on, row 0 maps to history entry 1.
        if (editor.suppressNext) {
            index = position + 1;
        }
        editor.editText.setText(editor.history.get(index));
        editor.editText.setSelection(editor.editText.length());
        editor.popup.dismiss();
    }
}
