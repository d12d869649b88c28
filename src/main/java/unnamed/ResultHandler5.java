/*
 * Handles a load thread's messages on the handler's thread. -1 dismisses the loading dialog, shows
 * the error text and refreshes the owner, 0 dismisses the dialog and refreshes, and any other code
 * shows the dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ResultHandler5 extends Handler {
    final FileBrowserFragment owner;
    final LoadingDialog callback;
    ResultHandler5(FileBrowserFragment owner, LoadingDialog callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what == -1) {
            callback.dismiss();
            owner.activity.showMessage((String) msg.obj);
            owner.refresh();
        } else if (msg.what == 0) {
            callback.dismiss();
            owner.refresh();
        } else {
            callback.show();
        }
    }
}
