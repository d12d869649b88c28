/*
 * Dialog that filters the string pool by the entered keyword. On confirm it stores the keyword,
 * collects the indices of strings containing it and retitles the editor with it, while an empty
 * keyword leaves search mode and restores the plain title.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;
import bin.mt.plus.BaseActivity;

public final class ClassSearchTask2 extends EditDialogBase {

    final DexEditor editor;

    public ClassSearchTask2(DexEditor editor, BaseActivity parentActivity, String str) {
        super(parentActivity, str);
        this.editor = editor;
    }

    @Override
    protected final void onConfirm() {
        DexEditor.setSearchKeyword(editor, getInputText());
        // The keyword is lowercased here and each pool string below, which makes the match
        // case-insensitive.
        String str = DexEditor.getSearchKeyword(editor).toLowerCase();
        if (DexEditor.getSearchKeyword(editor).length() > 0) {
            DexEditor.setSearching(editor, true);
            DexEditor.resetMatchCount(editor);
            // The array is sized to the whole pool so that even a keyword matching every string
            // fits; slots past the real matches stay zero.
            DexEditor.setMatchIndices(editor, new int[DexEditor.getStrings(editor).length]);
            for (int i = 0; i < DexEditor.getStrings(editor).length; i += 1) {
                if (DexEditor.getStrings(editor)[i].data.value.toLowerCase().contains(str)) {
                    DexEditor.getMatchIndices(editor)[DexEditor.nextMatchIndex(editor)] = i;
                }
            }
            this.editor.setTitle(this.editor.getString(R.string.string00ec, new Object[]{DexEditor.getSearchKeyword(editor)}));
            inputView.hideKeyboard();
        } else {
            DexEditor.setSearching(editor, false);
            this.editor.setTitle(R.string.string02a3);
        }
        this.editor.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }
}
