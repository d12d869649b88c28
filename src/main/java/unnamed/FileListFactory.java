/*
 * Builds the row array for a browser panel. The ".." row always comes first, followed by the
 * children of the browser's current path, sorted and each wrapped with the archive index's reader.
 * The primary and the other panel each read their own sort mode and direction settings.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;

/** Sorted folder list. */
public final class FileListFactory {

    /**
     * Create listing.
     * @param browser file list view
     * @return entries
     */
    public static ParentDirectoryEntry [] listEntries(final FileBrowserFragment browser) {
        ArchiveIndex archiveIndex = browser.source;
        // With no archive loaded, the listing is just the ".." row.
        if (archiveIndex == null) {
            return new ParentDirectoryEntry [] {
                    ParentDirectoryEntry.create(),
                    };
        }
        // The first character of currentPath is dropped, so the path must be non-empty.
        ArrayList<ArchiveEntry> list = archiveIndex.listChildren(browser.currentPath.substring(1));
        // A sort failure reported as IllegalArgumentException, as TimSort does when a comparator
        // breaks its contract, is logged. Listing then continues with the list in whatever order
        // the sort left it.
        try {
            if (browser.isPrimary) {
                Collections.sort(list, new FileComparator(FileListConfig.sortModeLeft, FileListConfig.sortReverseLeft));
            } else {
                Collections.sort(list, new FileComparator(FileListConfig.sortModeRight, FileListConfig.sortReverseRight));
            }
        } catch (IllegalArgumentException e) {
            ErrorLogger.log(e);
        }
        // Starts at 1 because slot 0 is reserved for the ".." row, making the array one longer
        // than the child list.
        int offset = 1;
        ParentDirectoryEntry [] shortcuts = new ParentDirectoryEntry [list.size() + offset];
        shortcuts[0] = ParentDirectoryEntry.create();
        for (ArchiveEntry file : list) {
            shortcuts[offset] = new ParentDirectoryEntry(file, archiveIndex.reader);
            offset++;
        }
        return shortcuts;
    }
}
