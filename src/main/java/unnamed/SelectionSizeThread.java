package unnamed;

import android.os.Handler;

import java.util.List;

/**
 * Sums the items selected on the FTP page for its properties dialog: files count themselves,
 * folders are walked by FolderSizeCalculator. Message 1 always ends the run, as for ScanThread2.
 */
public final class SelectionSizeThread extends Thread {
    final FolderSizeCalculator scanner;
    final List<FileEntry6> items;
    final Handler handler;

    public SelectionSizeThread(FolderSizeCalculator scanner, List<FileEntry6> items, Handler handler) {
        this.scanner = scanner;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            scanner.page.reconnectFtp();
            String base = scanner.page.currentPath;
            for (FileEntry6 item : items) {
                if (scanner.cancelled) break;
                if (item.isDirectory()) {
                    scanner.folderCount++;
                    scanner.scan(base + item.name + "/", handler);
                } else {
                    scanner.fileCount++;
                    scanner.totalSize += item.size;
                    handler.sendEmptyMessage(0);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        handler.sendEmptyMessage(1);
    }
}
