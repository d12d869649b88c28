/*
 * Main-thread handler for signing: code 0 sets the dialog text from a string resource id in arg1
 * and 1 sets progress to arg1. Code 2 queues the signed file's name for selection, reloads and
 * refreshes the list and dismisses the progress dialog; other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class SignHandler extends Handler {
    final SignDialog dialog;
    final ProgressDialogHelper progress;
    final SelectableFileList fileList;
    /**
     * This is the output file, so its name is the one added on completion.
     */
    final File file;
    SignHandler(SignDialog dialog, ProgressDialogHelper progress, SelectableFileList fileList, File file) {
        this.dialog = dialog;
        this.progress = progress;
        this.fileList = fileList;
        this.file = file;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                progress.setMessageRes(msg.arg1);
                break;
            case 1:
                progress.setProgress(msg.arg1);
                break;
            case 2:
                fileList.pendingSelectionPaths.add(file.getName());
                fileList.onNavigate(true, null, false);
                fileList.getRoot().dispatchAll(ListItem.actionItem(fileList));
                progress.dialog.dismiss();
                break;
        }
    }
}
