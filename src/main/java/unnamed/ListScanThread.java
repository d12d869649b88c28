/*
 * Background thread that adds up a list of entries into PropertiesDialog's counters and then sends
 * message 1. entry.kind picks the handling: MODE_THREE counts a directory and scans into it,
 * MODE_FIVE counts a directory without descending, MODE_TWO counts a file and adds its size,
 * MODE_FOUR counts a file without size, and other kinds are skipped.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;
import java.util.List;

/**
 * The class used to scan the entire list, just like DirScanThread itself.
 */
public final class ListScanThread extends Thread {
    final PropertiesDialog scanner;
    final Handler handler;
    final List entries;

    public ListScanThread(PropertiesDialog scanner, List entries, Handler handler) {
        super();
        this.scanner = scanner;
        this.entries = entries;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The raw list is cast element by element, so any non-FileEntry2 element throws
        // ClassCastException.
        for (Object o : entries) {
            FileEntry2 entry = (FileEntry2) o;
            switch (entry.kind) {
                case DisplayMode.MODE_THREE:
                    ++scanner.dirCount;
                    try {
                        if (false) {
                            throw (IOException) null;
                        }
                        scanner.scanDirectory(entry.getFullPath() + "/", handler);
                        continue;
                    } catch (IOException e) {
                        scanner.page.helper.showError(e);
                        // This break leaves only the switch; the break after the switch is what
                        // ends the for loop, and message 1 is still sent.
                        break;
                    }
                case DisplayMode.MODE_FIVE:
                    ++scanner.dirCount;
                    continue;
                case DisplayMode.MODE_TWO:
                    ++scanner.fileCount;
                    scanner.totalSize += entry.size;
                    continue;
                case DisplayMode.MODE_FOUR:
                    ++scanner.fileCount;
                    continue;
                default:
                    continue;
            }
            // a failed directory scan stops the walk
            break;
        }
        handler.sendEmptyMessage(1);
    }
}
