/*
 * Background thread that scans one directory tree through PropertiesDialog.scanDirectory, using
 * the entry's path with a trailing slash, then sends message 1 to the handler to mark the scan
 * finished.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;

/**
 * The class used to scan the directory.
 */
public final class DirScanThread extends Thread {
    final PropertiesDialog scanner;
    final Handler handler;
    final FileEntry2 entry;

    public DirScanThread(PropertiesDialog scanner, FileEntry2 entry, Handler handler) {
        super();
        this.scanner = scanner;
        this.entry = entry;
        this.handler = handler;
    }

    @Override
    public final void run() {
        try {
            if (false) {
                throw (IOException) null;
            }
            scanner.scanDirectory(entry.getFullPath() + "/", handler);
        } catch (IOException e) {
            // An IOException is reported through the page helper, and message 1 is still sent
            // afterwards.
            scanner.page.helper.showError(e);
        }
        handler.sendEmptyMessage(1);
    }
}
