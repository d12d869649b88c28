package unnamed;

import android.os.SystemClock;

import bin.emh.mt.pro.R;

import java.util.List;

/**
 * Deletes the items selected on the FTP page, folders with everything in them, behind a progress
 * dialog whose button cancels (FtpDirectoryRemover). The page is reloaded afterwards.
 */
final class RemoveDirectoryTask extends Thread {
    final FtpDirectoryRemover remover;

    RemoveDirectoryTask(FtpDirectoryRemover remover) {
        this.remover = remover;
    }

    @Override
    public final void run() {
        final FtpBrowserPage page = remover.ftpPage;
        final List<FileEntry6> selected = page.getSelectedItems();
        page.host.main.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                remover.progressDialog = page.host.newBuilder()
                        .setTitle(R.string.string0184)
                        .setMessage("..")
                        .setCancelable(false)
                        .setNegativeButton(R.string.string0052, remover)
                        .show();
            }
        });
        // The dialog is made on the UI thread; the walk waits for it, as LogHandler writes to it.
        while (remover.progressDialog == null) {
            SystemClock.sleep(1L);
        }
        Throwable error = null;
        try {
            page.reconnectFtp();
            String base = page.currentPath;
            for (FileEntry6 item : selected) {
                if (remover.cancelled) break;
                String path = base + item.name;
                if (item.isDirectory()) {
                    remover.removeDirectoryTree(path, item.name);
                } else {
                    remover.removeFile(path, item.name);
                }
            }
        } catch (Throwable t) {
            error = t;
        }
        final Throwable failure = error;
        page.host.main.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                remover.progressDialog.dismiss();
                if (failure != null) page.host.showError(failure);
                page.onRefreshItems();
            }
        });
    }
}
