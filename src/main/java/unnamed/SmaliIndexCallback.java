package unnamed;

import java.util.List;

import bin.mt.dex.CodeEditor;

/**
 * Receives the fields and methods of the Dex++ code editor's class each time its smali index is
 * rebuilt, and hands them to the member list dialog on the UI thread.
 */
public final class SmaliIndexCallback implements EntriesListener {
    private final CodeEditor editor;

    public SmaliIndexCallback(CodeEditor editor) {
        this.editor = editor;
    }

    @Override
    public void onEntriesUpdated(List<SmaliMethod> methodList, List<SmaliField> fieldList) {
        // The index is rebuilt on a worker thread; the dialog's lists change on the UI thread.
        editor.runOnUiThread(new ClassListUpdater(editor, fieldList, methodList));
    }
}
