/*
 * Builds the sorted entry array for an FTP browser page. It reconnects, lists the remote directory
 * and drops "." and "..". It then sorts the rest with the sort settings of the page's panel and
 * prepends a synthetic parent entry unless the current path is at most one character long.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EntryLoader {
    public static boolean isDotEntry(RemoteFile item) {
        String name = item.name;
        return ".".equals(name) || "..".equals(name);
    }

    public static FileEntry6[] loadItems(FtpBrowserPage page) {
        page.reconnectFtp();
        RemoteFile[] files = page.ftpClient.listFiles();
        int addParent = 1;
        List entries = new ArrayList<>(files.length);
        String currentPath = page.currentPath;
        // A path of length 0 or 1, such as "/", counts as the root, so no ".." entry is added.
        if (currentPath.length() <= addParent) {
            addParent = 0;
        }
        for (RemoteFile file : files) {
            if (!isDotEntry(file)) {
                entries.add(new FileEntry6(file, currentPath));
            }
        }
        try {
            if (page.leftPanel) {
                Collections.sort(entries, new EntryComparator(FileListConfig.sortModeLeft, FileListConfig.sortReverseLeft));
            } else {
                Collections.sort(entries, new EntryComparator(FileListConfig.sortModeRight, FileListConfig.sortReverseRight));
            }
        } catch (IllegalArgumentException err) {
            ErrorLogger.log(err);
        }
        if (addParent != 0) {
            // The parent entry is inserted after sorting so it stays first whatever the sort mode.
            entries.add(0, FileEntry6.parentEntry());
        }
        return (FileEntry6[]) entries.toArray(new FileEntry6[entries.size()]);
    }
}
