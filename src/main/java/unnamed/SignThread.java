/*
 * Background thread that passes the input file, output file and key to Extractor.extract with a
 * progress listener. On any Throwable it logs the error, closes the progress dialog, shows the
 * error through the host and deletes the output file.
 */
package unnamed;

import android.os.Handler;

import java.io.File;

final class SignThread extends Thread {
    final File file;
    final File outFile;
    final SignatureKey key;
    final Handler handler;
    final ProgressDialogHelper progress;
    final SelectableFileList fileList;
    final SignDialog dialog;
    SignThread(SignDialog dialog, File file, File outFile, SignatureKey key, Handler handler, ProgressDialogHelper progress, SelectableFileList fileList) {
        this.dialog = dialog;
        this.file = file;
        this.outFile = outFile;
        this.key = key;
        this.handler = handler;
        this.progress = progress;
        this.fileList = fileList;
    }

    @Override
    public void run() {
        try {
            // The document argument is null because the input here is a plain File.
            Extractor.extract(file, null, outFile, key, new SignProgressListener(this));
        } catch (Throwable e) {
            ErrorLogger.log(e);
            progress.dismissDialog();
            fileList.host.showError(e);
            outFile.delete();
        }
    }
}
