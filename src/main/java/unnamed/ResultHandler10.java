/*
 * Applies the shrink task's messages to the progress dialog on the handler's thread. WHAT_MESSAGE
 * sets the dialog text from the string resource in arg1. WHAT_PROGRESS sets the percentage in
 * arg1. WHAT_FINISH queues the output file name in the host's pendingSelectionPaths, renavigates
 * the host, runs an action item on its root, and dismisses the dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class ResultHandler10 extends Handler {

    final ShrinkListener owner;

    final ProgressDialogHelper progressDialog;

    final SelectableFileList host;

    final File outputFile;

    ResultHandler10(ShrinkListener owner,
                    ProgressDialogHelper progressDialog,
                    SelectableFileList host,
                    File outputFile) {

        this.owner = owner;

        this.progressDialog = progressDialog;

        this.host = host;

        this.outputFile = outputFile;
    }

    @Override
    public final void handleMessage(Message msg) {

        switch (msg.what) {

            case ShrinkListener.WHAT_MESSAGE:

                progressDialog.setMessageRes(msg.arg1);

                break;
            case ShrinkListener.WHAT_FINISH:

                // The name goes into pendingSelectionPaths before onNavigate is called, so it is
                // already queued when the host renavigates.
                host.pendingSelectionPaths.add(outputFile.getName());

                host.onNavigate(true, null, false);

                host.getRoot().handleAction(
                    ListItem.actionItem(host));

                // The dialog is dismissed only after the list work, so it stays up until the
                // refresh calls return.
                progressDialog.dialog.dismiss();

                break;
            case ShrinkListener.WHAT_PROGRESS:

                progressDialog.setProgress(msg.arg1);

                break;
            // Unknown message codes are ignored.
            default:
        }
    }
}
