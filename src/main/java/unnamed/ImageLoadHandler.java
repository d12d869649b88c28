package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread handler with two uses. Built with a loading dialog and a page, it gets the result
 * of an archive image preview thread: message 0 carries the PhotoViewer intent to start, -1 an
 * error text. Built without arguments (FileSearchDialog), it shows the icon of the search result
 * loader each message carries.
 */
public final class ImageLoadHandler extends Handler {
    private final LoadingDialog loadingDialog;
    private final SelectableFileList page;

    public ImageLoadHandler() {
        super(Looper.getMainLooper());
        loadingDialog = null;
        page = null;
    }

    public ImageLoadHandler(LoadingDialog loadingDialog, SelectableFileList page) {
        super(Looper.getMainLooper());
        this.loadingDialog = loadingDialog;
        this.page = page;
    }

    @Override
    public void handleMessage(Message msg) {
        if (page == null) {
            ((AsyncImageLoader) msg.obj).showResult();
            return;
        }
        loadingDialog.dismissSafely();
        if (msg.what == 0) {
            page.host.main.startActivity((Intent) msg.obj);
        } else if (msg.what == -1) {
            page.host.main.showError(String.valueOf(msg.obj), false);
        }
    }
}
