package unnamed;

import bin.mt.dex.CodeEditor;

/**
 * Selection changes of the Dex++ code editor: the smali index finds the field or method under
 * the selection and reports it to the editor.
 */
public final class EditorSelectionListener implements SelectionChangeListener {
    private final CodeEditor editor;

    public EditorSelectionListener(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onSelectionChanged(int selectionStart, int selectionEnd) {
        editor.smaliIndex.resolveSelection(selectionStart, selectionEnd, editor);
    }
}
