/*
 * Reopens the owner's archive on a background thread and rebuilds its item list, reporting through
 * the handler. Message 2, sent with a delay, shows the progress dialog, 0 signals success and -1
 * carries the error text.
 */
package unnamed;

import android.os.Handler;

import lombok.val;

final class ParseThread extends Thread {
    final FileBrowserFragment owner;
    final ParentDirectoryEntry[] tasks;
    final Handler handler;

    ParseThread(FileBrowserFragment owner, Handler handler, ParentDirectoryEntry[] tasks) {
        this.owner = owner;
        this.handler = handler;
        this.tasks = tasks;
    }

    @Override
    public final void run() {
        try {
            // the progress dialog only appears if loading takes longer than 200 ms
            handler.sendEmptyMessageDelayed(2, 200L);
            val archiveTemp = owner.source;
            owner.source = owner.createSource();
            archiveTemp.zipFile.close();
            owner.lastModified = owner.getLastModified();
            // Removing message 2 here means a reload that finishes within 200 ms never shows the
            // dialog.
            handler.removeMessages(2);
            owner.items = FileListFactory.listEntries(owner);
            handler.sendEmptyMessage(0);
        } catch (Throwable e) {
            // If anything fails, items falls back to the array given at construction and the
            // pending dialog message is cancelled before the error is sent.
            owner.items = tasks;
            handler.removeMessages(2);
            handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
        }
    }
}
