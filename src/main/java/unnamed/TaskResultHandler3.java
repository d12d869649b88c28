/*
 * Handles a background task's result messages. -1 dismisses the loading dialog and shows the error
 * text, 0 dismisses it and updates the owner's selection using the flag given at construction, and
 * any other code shows the dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class TaskResultHandler3 extends Handler {
    final FileBrowserFragment owner;
    final LoadingDialog callback;
    final boolean notifyOnSuccess;
    TaskResultHandler3(FileBrowserFragment owner, LoadingDialog callback, boolean notifyOnSuccess) {
        this.owner = owner;
        this.callback = callback;
        this.notifyOnSuccess = notifyOnSuccess;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == -1) {
            callback.dismiss();
            owner.activity.showMessage((String) msg.obj);
        } else if (msg.what == 0) {
            callback.dismiss();
            // Only the success code reaches updateSelection. An error message leaves the selection
            // untouched and does not refresh the owner.
            owner.updateSelection(notifyOnSuccess);
        } else {
            callback.show();
        }
    }
}
