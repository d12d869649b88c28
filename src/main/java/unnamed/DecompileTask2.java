package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;
import bin.mt.edit.TextViewer;
import bin.mt.plus.App;

public final class DecompileTask2 extends BackgroundTask2 {

    final DexEditor editor;
    Token result;

    public DecompileTask2(DexEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void doInBackground() {
        DexFile dexFile = new DexFile((byte) 0);
        DexEditor.getCurrentClass(editor).addTo(dexFile);
        dexFile.optimize = false;
        dexFile.prepare();
        // The buffer takes its length from fileSize, read only after prepare() has run, and
        // writeTo fills exactly that buffer.
        byte[] bytes = new byte[dexFile.fileSize];
        dexFile.writeTo(new ByteSink(bytes));
        result = LicenseManager.decompile(bytes, App.settings.get("dex_decompile_engine"));
    }

    @Override
    public final void onPreExecute() {
        showProgress(editor);
    }

    @Override
    public final void onError(Exception exception) {
        ErrorLogger.log(exception);
        editor.showError(exception, false);
    }

    @Override
    public final void onSuccess() {
        switch (result.code) {
            case 0:
                TextViewer.open(editor, result, new StringBuilder(DexEditor.getCurrentClassName(editor)).append(".java").toString());
                return;
            case 1:
                editor.showDialog(R.string.string00ae, R.string.string01ff);
                return;
            case 2:
                editor.showDialog(R.string.string00ae, R.string.string0200);
                return;
            case 3:
                editor.showDialog(R.string.string00ae, R.string.string008b);
                return;
            case 4:
                editor.showDialog(R.string.string00ae, R.string.string008c);
                return;
            case 5:
                editor.showDialog(R.string.string00ae, R.string.string00c2);
                break;
            default:
                break;
        }
    }

    @Override
    public final void onFinish() {
        dismissProgress();
    }
}
