package unnamed;

import android.content.DialogInterface;
import android.os.Handler;

/**
 * Sums the sizes of folders on an FTP server for the FTP page's properties dialog
 * (FileEntryView): files, folders and bytes found so far, reported through a handler
 * (RefreshHandler) after each folder. Closing the dialog stops the walk.
 */
public final class FolderSizeCalculator implements DialogInterface.OnDismissListener {
    public final FtpBrowserPage page;
    public FileEntryView entryView;
    public long totalSize;
    public int fileCount;
    public int folderCount;
    volatile boolean cancelled;

    public FolderSizeCalculator(FtpBrowserPage page) {
        this.page = page;
    }

    /**
     * Walks a folder ("/a/b/") depth-first, adding what it holds to the totals; message 0 goes
     * to the handler after each folder.
     */
    final void scan(String path, Handler handler) {
        if (cancelled) return;
        page.changeDir(path);
        RemoteFile[] files;
        try {
            files = page.ftpClient.listFiles();
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
        for (RemoteFile f : files) {
            if (cancelled) return;
            if (EntryLoader.isDotEntry(f)) continue;
            if (f.isDirectory()) {
                folderCount++;
                scan(path + f.name + "/", handler);
            } else {
                fileCount++;
                totalSize += f.size;
            }
        }
        handler.sendEmptyMessage(0);
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        cancelled = true;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
