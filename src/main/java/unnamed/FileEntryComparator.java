package unnamed;

import java.util.Comparator;

/**
 * Orders the rows of the local file list: directories before files, then by name (mode 0),
 * modification time (1), size (2) or extension (3), ignoring case; ties in modes 1 to 3 fall back
 * to the name. The same order as FileComparator gives archive entries.
 */
final class FileEntryComparator implements Comparator<FileEntry2> {
    private final int sortMode;
    private final boolean descending;

    FileEntryComparator(int sortMode, boolean descending) {
        this.sortMode = sortMode;
        this.descending = descending;
    }

    /**
     * Splits at the last dot after the first character: "a.tar.gz" gives "a.tar" and "gz", and
     * ".profile" has no extension.
     */
    private static SortKey splitName(String name) {
        SortKey key = new SortKey();
        int idx = name.lastIndexOf('.');
        if (idx <= 0) {
            key.stem = name;
            key.extension = "";
        } else {
            key.stem = name.substring(0, idx);
            key.extension = name.substring(idx + 1);
        }
        return key;
    }

    @Override
    public int compare(FileEntry2 entry1, FileEntry2 entry2) {
        boolean dir1 = entry1.isDirectory();
        boolean dir2 = entry2.isDirectory();
        if (dir1 != dir2) {
            return dir1 ? -1 : 1;
        }
        int result;
        switch (sortMode) {
            case 1:
                result = Long.compare(entry1.getTimestamp(), entry2.getTimestamp());
                break;
            case 2:
                result = Long.compare(entry1.size, entry2.size);
                break;
            case 3: {
                SortKey key1 = splitName(entry1.name);
                SortKey key2 = splitName(entry2.name);
                result = key1.extension.compareToIgnoreCase(key2.extension);
                if (result == 0) {
                    result = key1.stem.compareToIgnoreCase(key2.stem);
                }
                break;
            }
            default:
                result = 0;
                break;
        }
        if (result == 0) {
            result = entry1.name.compareToIgnoreCase(entry2.name);
        }
        return descending ? -result : result;
    }
}
