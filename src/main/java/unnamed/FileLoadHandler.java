/*
 * Receives FileLoaderThread's result. The loading dialog is dismissed first in every case; then a
 * failure shows a message page, and success opens the archive page through the hub.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;

final class FileLoadHandler extends Handler {
    final LoadingDialog loader;
    final SelectableFileList owner;
    final ManagerHub callback;

    FileLoadHandler(LoadingDialog loader, SelectableFileList owner, ManagerHub callback) {
        this.loader = loader;
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void handleMessage(Message msg) {
        loader.dismiss();
        // what -1 means building the page threw. A page whose stream reports an error gets the
        // same message page instead of being opened.
        if (msg.what == -1) {
            owner.host.setPage(R.string.string01cc);
        } else {
            ArchivePage page = (ArchivePage) msg.obj;
            if (page.stream.hasError) {
                owner.host.setPage(R.string.string01cc);
            } else {
                callback.openPage(page);
            }
        }
    }
}
