package unnamed;

import bin.mt.dex.CodeEditor;

/**
 * Puts a class's smali code into the Dex++ code editor: the smali index is built in the
 * background, then the text is shown.
 */
public final class LoadCodeTask extends BackgroundTask2 {
    private final CodeEditor editor;
    private final String code;

    public LoadCodeTask(CodeEditor editor, String code) {
        this.editor = editor;
        this.code = code;
    }

    @Override
    public void doInBackground() {
        new SmaliParseTask(editor.smaliIndex, code).run();
    }

    @Override
    public void onPreExecute() {
        showProgress(editor);
    }

    @Override
    public void onError(Exception e) {
        ErrorLogger.log(e);
        editor.showError(e, true);
    }

    @Override
    public void onSuccess() {
        CodeEditor.getEditView(editor).setContent(code);
    }

    @Override
    public void onFinish() {
        dismissProgress();
    }
}
