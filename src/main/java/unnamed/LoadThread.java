/*
 * Worker thread that builds a FileBrowserFragment for a path off the UI thread and reports through
 * a Handler: message 0 carries the built fragment and message -1 signals that construction threw,
 * matching the codes TaskHandler reads.
 */
package unnamed;

import android.os.Handler;

final class LoadThread extends Thread {
    final SelectableFileList owner;
    final String path;
    final Handler handler;

    LoadThread(SelectableFileList owner, String path, Handler handler) {
        super();
        this.owner = owner;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            FileBrowserFragment fileList = new FileBrowserFragment(owner.host, path, owner.listView, owner.isPrimary, owner);
            handler.sendMessage(handler.obtainMessage(0, fileList));
        } catch (Throwable e) {
            // Catching Throwable means errors as well as exceptions are logged and reported as -1.
            ErrorLogger.log(e);
            handler.sendEmptyMessage(-1);
        }
    }
}
