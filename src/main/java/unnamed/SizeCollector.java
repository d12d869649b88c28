/*
 * EntryCallback that feeds PropertiesDialog's counters during a scan: each directory increments
 * dirCount and is added to directories; each other entry increments fileCount, and only
 * non-symlink entries add their size to totalSize.
 */
package unnamed;

/**
 * The callback implementation used during the size calculation.
 */
final class SizeCollector implements EntryCallback {
    private final PropertiesDialog scanTask;

    SizeCollector(PropertiesDialog scanTask) {
        this.scanTask = scanTask;
    }

    public final void onEntry(String path, boolean isDirectory,
                              boolean isSymlink, long size) {
        if (isDirectory) {
            ++scanTask.dirCount;
            scanTask.directories.add(path);
        } else {
            ++scanTask.fileCount;
            if (!isSymlink) scanTask.totalSize += size;
        }
    }
}
