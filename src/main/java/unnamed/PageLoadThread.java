/*
 * Builds an FtpBrowserPage from connection settings off the UI thread and posts the outcome.
 * Success sends what 0 with the page; failure logs the error and sends what -1 carrying the caught
 * Throwable, which ResultHandler3 casts back to report it.
 */
package unnamed;

import android.os.Handler;

public final class PageLoadThread extends Thread {
    final SelectableFileList owner;
    final FtpConnectionSettings loader;
    final Handler handler;

    public PageLoadThread(SelectableFileList owner, FtpConnectionSettings loader, Handler handler) {
        this.owner = owner;
        this.loader = loader;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            SelectableFileList fragment = owner;
            FtpBrowserPage page = new FtpBrowserPage(fragment.host, loader, fragment.listView,
                    fragment.isPrimary, fragment);
            Handler hd = handler;
            hd.sendMessage(hd.obtainMessage(0, page));
        } catch (Throwable e) {
            ErrorLogger.log(e);
            Handler hd = handler;
            // Unlike FileLoaderThread, the failure message carries the exception so the receiver
            // can show it.
            hd.sendMessage(hd.obtainMessage(-1, e));
        }
    }
}
