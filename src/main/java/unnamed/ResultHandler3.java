/*
 * Handles PageLoadThread's result. It dismisses the loader first, then either shows the carried
 * Throwable for what -1, or opens the FtpBrowserPage and refreshes StorageListAdapter.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class ResultHandler3 extends Handler {
    final LoadingDialog loader;
    final SelectableFileList owner;
    final ManagerHub callback;

    public ResultHandler3(LoadingDialog loader, SelectableFileList owner, ManagerHub callback) {
        this.loader = loader;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        loader.dismissSafely();
        // Any what other than -1 counts as success, so msg.obj must then be an FtpBrowserPage or
        // the cast fails.
        if (msg.what == -1) {
            owner.host.showError((Throwable) msg.obj);
        } else {
            callback.openPage((FtpBrowserPage) msg.obj);
            StorageListAdapter.refresh();
        }
    }
}
