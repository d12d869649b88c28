/*
 * Copies the owner's selected items from its source directory into a target directory on a
 * background thread, behind a progress dialog that has a cancel button. onPreExecute builds the
 * dialog and the handler that updates its message, then starts the page operation for the source
 * directory. doInBackground checks the connection, then for each item posts the item's name and
 * copies it. onFinish dismisses the dialog and ends the page operation, while errors are logged
 * and shown through the page helper.
 */
package unnamed;

import android.os.Handler;

import bin.emh.mt.pro.R;

final class CopyTask2 extends BackgroundTask2 {
    final String targetDir;
    AppDialog progressDialog2;
    Handler handler2;
    final CopyRequest owner;
    boolean cancelled;
    String currentName;

    CopyTask2(CopyRequest refresh, String destDir) {
        this.owner = refresh;
        this.targetDir = destDir;
    }

    @Override
    protected final void doInBackground() {
        this.owner.page.checkConnection();
        for (FileItem folder : this.owner.items) {
            this.currentName = folder.name;
            // The handler reads currentName when it runs and puts it in the dialog, so the dialog
            // shows which item is being copied.
            this.handler2.sendEmptyMessage(0);
            this.owner.page.fileSystem.copy(this.owner.sourceDir + folder.name, this.targetDir + folder.name);
            // Cancellation takes effect after the current item
            if (this.cancelled) {
                break;
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        this.progressDialog2 = this.owner.page.helper.dialogBuilder().setTitle(R.string.string01b0).setButton(R.string.string0052, new CancelClickListener(this)).setMessage(R.string.string0202).create().show();
        this.handler2 = new ResultHandler8(this);
        this.owner.page.beginOperation(this.owner.sourceDir);
    }

    @Override
    protected final void onSuccess() {
    }

    @Override
    protected final void onError(Exception e) {
        ErrorLogger.log(e);
        this.owner.page.helper.showError(e);
    }

    @Override
    protected final void onFinish() {
        this.progressDialog2.dismiss();
        this.owner.page.endOperation();
    }
}
