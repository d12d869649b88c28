/*
 * Dialog whose submit writes the entered text into the string-pool entry at the editor's selected
 * index, marks the editor modified, refreshes the list and closes.
 */
package unnamed;

import bin.mt.apk.DexEditor;
import bin.mt.plus.BaseActivity;

public final class ApplyEditTask extends BaseDialog {

    final DexEditor editor;

    public ApplyEditTask(DexEditor editor, BaseActivity parentActivity) {
        super(parentActivity);
        this.editor = editor;
    }

    @Override
    protected final void onSubmit() {
        DexEditor.getStrings(editor)[DexEditor.getSelectedIndex(editor)].setValue(getInput());
        DexEditor.modified = true;
        editor.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
