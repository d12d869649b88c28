/*
 * A background task that opens the editor's file, parses it as binary XML and turns it into text.
 * On success it loads that text into the edit view and copies the parsed attribute data into the
 * editor. Errors are logged and then shown by the editor. A progress dialog stays up from
 * onPreExecute until onFinish.
 */
package unnamed;

import bin.MtVip;
import bin.emh.mt.pro.R;
import bin.mt.edit.TextEditor;
import bin.mt.plus.App;

import java.io.IOException;

final class XmlDecodeTask extends BackgroundTask2 {
    final TextEditor editor;
    private BinaryXmlDecoder xmlResult;
    private String xmlText;
    boolean ignoreErrors;

    XmlDecodeTask(TextEditor editor) {
        this.editor = editor;
    }

    @Override
    public final void doInBackground() {
        try {
            xmlResult = BinaryXmlDecoder.fromStream(editor.getContentResolver().openInputStream(editor.fileUri));
            try {
                if (false) {
                    throw (IOException) null;
                }
                xmlResult.decodedXml = xmlText = MtVip.decompileXml(xmlResult.rawData,
                        editor, !App.settings.getBoolean("axml_id_2_name", true) ? null : editor.res);
                xmlResult.hellBin();
            } catch (IOException e) {
                // ignoreErrors is reset to false in onPreExecute. Only if it has become true by
                // this point does the partial decodedXml become the text. When even that is null,
                // a message chosen by the result's status is thrown.
                if (!ignoreErrors) {
                    throw e;
                }
                xmlText = xmlResult.decodedXml;
                if (xmlText == null) {
                    // 错误提示解析结果
                    switch (xmlResult.status) {
                        case 1:
                            throw new Exception(editor.getString(R.string.string0200));
                        case 2:
                            throw new Exception(editor.getString(R.string.string01ff));
                        case 3:
                            throw new Exception(editor.getString(R.string.string008b));
                        default:
                            throw new Exception(editor.getString(R.string.string008c));
                    }
                }
            }
        } catch (Throwable t) {
            // Every failure, checked or not, is rethrown unchecked, so doInBackground needs no
            // throws clause.
            throw sneakyThrow(t);
        }
    }

    @Override
    public final void onPreExecute() {
        ignoreErrors = false;
        showProgress(editor, R.string.string0235);
        progressDialog.setOnKeyListener(new DoubleBackKeyListener(this));
    }

    @Override
    public final void onError(Exception e) {
        ErrorLogger.log(e);
        editor.showError(e, false);
    }

    @Override
    public final void onSuccess() {
        editor.savedSpans = xmlResult.attributeDefs;
        editor.smoothScroll = xmlResult.flagged;
        editor.arscEntryCount = xmlResult.attributeCount;
        // Replaces the whole buffer, puts the cursor at the start and marks the text as unsaved.
        editor.editView.text.replace(0, editor.editView.text.length(), xmlText);
        editor.editView.setCursor(0);
        editor.editView.setSaved(false);
        // Applies only when arscResources exists. A missing table shows the tip keyed
        // "arsc_not_found". Otherwise a message appears when attributes were counted, translations
        // exist and the same setting is on.
        if (editor.arscResources != null) {
            if (editor.arscResources.table == null) {
                ForbidTipDialog.showById(editor, "arsc_not_found", R.string.string0040);
            } else {
                // 反编译成功并且资源索引表存在，才显示提示
                if (editor.arscEntryCount > 0 && editor.arscResources.hasTranslations && App.settings.getBoolean("axml_id_2_name", true)) {
                    editor.showMessage(R.string.string0134, R.string.string0038);
                }
            }
        }
    }

    @Override
    public final void onFinish() {
        dismissProgress();
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
