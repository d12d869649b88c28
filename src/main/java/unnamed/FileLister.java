/*
 * Turns the listing of a browser page's current path into sorted FileEntry2 rows. Raw FileEntry3
 * records from FileUtils3.listFileInfos are read one at a time while isSuccessful holds, and each
 * gets a display mode from its directory and link flags. Rows in app data or app install folders
 * are flagged for special thumbnails, and only media entries are kept when the page is in
 * media-only mode. A sort order saved for the path wins over the left or right panel's default,
 * and a ".." row is put first for any path longer than "/".
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.Collections;

public final class FileLister {
    @SuppressLint("SdCardPath")
    public static FileEntry2[] listFiles(FileBrowserPage fragment) {
        String path = fragment.currentPath;
        boolean hiddenFiles = path.length() > 1;
        FileInfoList entries = FileUtils3.listFileInfos(path, FileListConfig.showHiddenFiles);
        String errorLine = FileUtils3.getLastError();

        // An error line that comes with exit code 0 is shown as a toast unless it says permission
        // denied. For the root, the listing is replaced by whichever of the /system and /sdcard
        // entries can still be read.
        if (entries.getExitCode() == 0 && errorLine != null && errorLine.length() > 0) {

            if (path.equals("/")) {
                ArrayList<FileEntry3> list2 = new ArrayList<>();
                FileEntry3 entry = PathUtils.listFileInfo("/system", false, false);
                if (entry != null) {
                    list2.add(entry);
                }
                entry = PathUtils.listFileInfo("/sdcard", false, false);
                if (entry != null) {
                    list2.add(entry);
                }
                entries = new StaticFileInfoList(list2);
            }

            if (!errorLine.toLowerCase().contains("permission denied")) {
                // The path is added to the message only when the error text does not already
                // contain it.
                if (errorLine.contains(path)) {
                    fragment.uiContext.showToast("ListFiles Error: " + errorLine);
                } else {
                    fragment.uiContext.showToast("ListFiles Error In " + path + ": " + errorLine);
                }
            }
        }

        ArrayList<FileEntry2> entries2 = new ArrayList<>(hiddenFiles ? 1 + entries.getExitCode() : entries.getExitCode());
        String lowerPath = path.toLowerCase();
        // Matching is done on the lowered path including its trailing slash. For example,
        // "/storage/emulated/0/Android/data/" ends with "/android/data/" and gives 1,
        // "/system/app/" gives 2, and "/system/app" without the slash gives 0.
        int restrictedAccess = lowerPath.equalsIgnoreCase("/data/data/") || lowerPath.endsWith("/android/data/") ? 1 : (lowerPath.equalsIgnoreCase("/data/app/") || lowerPath.equalsIgnoreCase("/system/app/") || lowerPath.equalsIgnoreCase("/system/priv-app/")) ? 2 : 0;
        boolean passThrough = !fragment.mediaOnly;
        boolean firstRead = true;

        while (entries.isSuccessful()) {
            FileEntry3 entry = entries.getOutput();
            if (firstRead) {
                if (!entry.parsed && entry.documentFile == null && MountPoints.MOUNTS.isEmpty()) {
                    ShellRunner.timeout = Integer.MAX_VALUE;
                    ShellRunner.END_MARKER = "/system";
                }
                firstRead = false;
            }
            int type;
            if (entry.directory) {
                type = entry.isLink ? DisplayMode.MODE_FIVE : DisplayMode.MODE_THREE;
            } else if (entry.isLink) {
                type = DisplayMode.MODE_FOUR;
            } else {
                type = DisplayMode.MODE_TWO;
            }
            FileEntry2 fileEntry = new FileEntry2(type, entry.name, path, entry.dateText, entry.modified, entry.linkTarget, entry.size, entry.permissions, entry.groupPermissions, entry.owner, entry.group, entry.readable, entry.parsed, entry.documentFile);

            // Only plain directories get these flags, which FileEntry2.computeStateId uses to pick
            // an icon or a cached thumbnail.
            if (type == DisplayMode.MODE_THREE) {
                if (restrictedAccess == 1) {
                    fileEntry.restricted = true;
                } else if (restrictedAccess == 2) {
                    fileEntry.inaccessible = true;
                }
            }
            if (passThrough || fileEntry.isMedia()) {
                entries2.add(fileEntry);
            }
        }

        String key = "file:" + fragment.currentPath;
        // A saved value of 4 or more means reversed order. For example, 6 gives mode 2 reversed,
        // and 3 gives mode 3 in normal order.
        Collections.sort(entries2, FileListConfig.pathSortOrder.containsKey(key) ?
                new FileEntryComparator(FileListConfig.pathSortOrder.get(key) >= 4 ?
                        FileListConfig.pathSortOrder.get(key) - 4 : FileListConfig.pathSortOrder.get(key),
                        FileListConfig.pathSortOrder.get(key) >= 4) :
                fragment.isPrimary ?
                        new FileEntryComparator(FileListConfig.sortModeLeft, FileListConfig.sortReverseLeft) :
                        new FileEntryComparator(FileListConfig.sortModeRight, FileListConfig.sortReverseRight));

        // The parent row is added after sorting so that it stays at the top.
        if (hiddenFiles) {
            entries2.add(0, FileEntry2.parentEntry());
        }
        FileEntry2[] entriesArray = new FileEntry2[entries2.size()];
        entries2.toArray(entriesArray);
        return entriesArray;
    }
}
