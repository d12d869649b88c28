/*
 * Builds an ArchivePage for a path off the UI thread and posts the outcome back. Success sends
 * what 0 with the page; any Throwable is logged and sent as an empty -1 message, which is what
 * FileLoadHandler expects.
 */
package unnamed;

import android.os.Handler;

final class FileLoaderThread extends Thread {
    final SelectableFileList owner;
    final String path;
    final Handler handler;

    FileLoaderThread(SelectableFileList owner, String path, Handler handler) {
        this.owner = owner;
        this.path = path;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            String path = this.path;
            SelectableFileList fragment = owner;
            ArchivePage page = new ArchivePage(fragment.host, path, fragment.listView,
                    fragment.isPrimary, fragment);
            handler.sendMessage(handler.obtainMessage(0, page));
        } catch (Throwable e) {
            ErrorLogger.log(e);
            // No exception travels with the message, so the receiver can only show a generic
            // failure.
            handler.sendEmptyMessage(-1);
        }
    }
}
