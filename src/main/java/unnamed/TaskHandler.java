/*
 * Receives load results: it always dismisses the loading dialog first, then shows an error page
 * for message -1 or passes the fragment from any other message to the ManagerHub callback.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;

final class TaskHandler extends Handler {
    final LoadingDialog task;
    final SelectableFileList owner;
    final ManagerHub resultCallback;

    TaskHandler(LoadingDialog task, SelectableFileList owner, ManagerHub resultCallback) {
        super();
        this.task = task;
        this.owner = owner;
        this.resultCallback = resultCallback;
    }

    @Override
    public final void handleMessage(Message msg) {
        task.dismiss();
        if (msg.what == -1) {
            owner.host.setPage(R.string.string01cc);
        } else {
            // Any code other than -1 is assumed to carry a FileBrowserFragment, and the cast
            // throws otherwise.
            resultCallback.onLoaded((FileBrowserFragment) msg.obj);
        }
    }
}
