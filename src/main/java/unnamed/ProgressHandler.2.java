/*
 * Main-thread handler for the clone operation that turns worker messages into progress-dialog
 * updates and, on completion, refreshes the file list. Code 0 sets the text from a string resource
 * id in arg1, 1 sets progress to arg1, 2 finishes, and 4 sets a literal text from obj; other codes
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class ProgressHandler extends Handler {
    final CloneDialog dialog;
    final ProgressDialogHelper progress;
    final SelectableFileList fileList;
    final File file;
    ProgressHandler(CloneDialog dialog, ProgressDialogHelper progress, SelectableFileList fileList, File file) {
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
                // The output file's name is added to pendingSelectionPaths before the list
                // reloads, then an action item is dispatched and the progress dialog closes.
                fileList.pendingSelectionPaths.add(file.getName());
                fileList.onNavigate(true, null, false);
                fileList.getRoot().dispatchAll(ListItem.actionItem(fileList));
                progress.dialog.dismiss();
                break;
            case 4:
                progress.setMessage((String) msg.obj);
                break;
        }
    }
}
