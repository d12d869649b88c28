/*
 * Background thread that checks the connection and then scans the chosen folder under the page's
 * current path. Exceptions are reported through the page helper. After the scan, or after a caught
 * exception, it sends message 1 so the handler shows the final totals.
 */
package unnamed;

import android.os.Handler;

public final class ScanThread2 extends Thread {
    final FolderSizeCalculator scanner;
    final FileItem folder;
    final Handler handler;

    public ScanThread2(FolderSizeCalculator scanner, FileItem folder, Handler handler) {
        this.scanner = scanner;
        this.folder = folder;
        this.handler = handler;
    }
    @Override
    public final void run() {
        try {
            scanner.page.checkConnection();
            scanner.scan(scanner.page.currentPath + folder.name + "/", this.handler);
        } catch (Exception e) {
            scanner.page.helper.showError(e);
        }
        this.handler.sendEmptyMessage(1);
    }
}
