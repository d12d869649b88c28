/*
 * Turns the entry list of a RAR page's reader into list rows for the page's current folder. The
 * folder path is trimmed of slashes and used as a prefix, so each entry under it gives a file row
 * or a folder row for its first path part. Rows are then sorted with the pane's settings, and the
 * parent row is put in front.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

/**
 * Builds the rows of an ArchivePage for its current folder: "..", then the folders and files
 * directly inside it, sorted by the pane's sort settings with folders first.
 */
public final class ArchiveItemLoader {
    private ArchiveItemLoader() {
    }

    public static FileListItem[] load(ArchivePage page) {
        ArrayList<FileListItem> rows = new ArrayList<FileListItem>();
        ArchiveReader reader = page.stream;
        if (reader != null) {
            // For example "/res/drawable/" becomes "res/drawable", giving prefix "res/drawable/"
            // and parentPath "/res/drawable".
            String folder = page.currentPath == null ? "" : page.currentPath;
            while (folder.startsWith("/")) folder = folder.substring(1);
            while (folder.endsWith("/")) folder = folder.substring(0, folder.length() - 1);
            String prefix = folder.length() == 0 ? "" : folder + "/";
            String parentPath = "/" + folder;
            HashSet<String> seenFolders = new HashSet<String>();
            // Folders without an entry of their own are made up from the paths of their children.
            for (StreamEntry e : reader.entries) {
                // Skips entries outside the folder and the folder's own entry, whose name equals
                // the prefix.
                if (!e.name.startsWith(prefix) || e.name.length() == prefix.length()) continue;
                String rest = e.name.substring(prefix.length());
                int slash = rest.indexOf('/');
                // With prefix "res/", entry "res/raw/a.txt" gives rest "raw/a.txt" and slash 3, so
                // a folder row "raw" with a null entry.
                if (slash >= 0) {
                    String child = rest.substring(0, slash);
                    if (seenFolders.add(child)) rows.add(new FileListItem(child, parentPath, true, null, reader));
                } else if (e.isDirectory()) {
                    if (seenFolders.add(rest)) rows.add(new FileListItem(rest, parentPath, true, e, reader));
                } else {
                    rows.add(new FileListItem(rest, parentPath, false, e, reader));
                }
            }
        }
        // The primary page uses the left pane's sort settings.
        final int mode = page.isPrimary ? FileListConfig.sortModeLeft : FileListConfig.sortModeRight;
        final boolean reverse = page.isPrimary ? FileListConfig.sortReverseLeft : FileListConfig.sortReverseRight;
        try {
            Collections.sort(rows, new Comparator<FileListItem>() {
                @Override
                public int compare(FileListItem a, FileListItem b) {
                    // Folders come first even when reversed, because reverse only negates r below.
                    if (a.isDirectory() != b.isDirectory()) return a.isDirectory() ? -1 : 1;
                    int r = 0;
                    if (mode == 1 && a.entry != null && b.entry != null) r = Long.compare(a.entry.getTime(), b.entry.getTime());
                    else if (mode == 2) r = Long.compare(a.size, b.size);
                    if (r == 0) r = a.name.compareToIgnoreCase(b.name);
                    return reverse ? -r : r;
                }
            });
        } catch (IllegalArgumentException e) {
            // The failure is logged and the rows keep the order the sort left them in.
            ErrorLogger.log(e);
        }
        // Added after sorting, so ".." always stays first.
        rows.add(0, FileListItem.createParent());
        return rows.toArray(new FileListItem[rows.size()]);
    }
}
