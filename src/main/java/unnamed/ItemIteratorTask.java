/*
 * Feeds the string pool one entry at a time to a find-and-replace dialog and writes each
 * replacement back into the entry last handed out.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;
import bin.mt.plus.BaseActivity;

public final class ItemIteratorTask extends FindReplaceDialog {

    final DexEditor editor;
    int index = 0;
    StringRef currentItem;

    public ItemIteratorTask(DexEditor editor, BaseActivity parentActivity) {
        super(parentActivity);
        this.editor = editor;
    }

    @Override
    protected final String nextLine() {
        if (index < DexEditor.getStrings(editor).length) {
            // currentItem remembers the entry just returned, so applyReplacedLine must follow the
            // nextLine call for the same line.
            currentItem = DexEditor.getStrings(editor)[index++];
            return currentItem.data.value;
        }
        // null marks the end of the pool; index is never reset, so each instance walks the pool
        // once.
        return null;
    }

    @Override
    protected final void showMatchCount(int count) {
        editor.showMessage(editor.getString(R.string.string024a, count));
        if (count > 0) {
            editor.adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void applyReplacedLine(String replacedText) {
        currentItem.setValue(replacedText);
        DexEditor.modified = true;
    }
}
