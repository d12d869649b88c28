/*
 * Orders archive entries for a listing. Directories always sort before files, and then one of four
 * modes applies: name, time, size, or extension then stem. Text is compared case-insensitively,
 * and name breaks ties for time and size. The descending flag negates only the mode result, so
 * directories stay first in both directions. A sort mode outside 0 to 3 makes every pair of
 * same-kind entries compare equal.
 */
package unnamed;

import java.util.Comparator;

/** Sorting files. */
public final class FileComparator implements Comparator {

    /** Sorting mode. */
    public int sortMode = 0;
    /** Sort descending. */
    public boolean descending = false;

    /**
     * Splits at the last dot. "a.tar.gz" gives stem "a.tar" and extension "gz". A name without a
     * dot, or whose only dot is at index 0 such as ".profile", keeps the whole name as stem with
     * an empty extension.
     */
    private static SortKey splitName(String path) {
        SortKey key = new SortKey();
        int idx = path.lastIndexOf(".");
        if (idx <= 0) {
            key.stem = path;
            key.extension = "";
        } else {
            key.stem = path.substring(0, idx);
            key.extension = path.substring(idx + 1, path.length());
        }
        return key;
    }

    @Override
    public int compare(final Object o1, final Object o2) {
        final ArchiveEntry file1 = (ArchiveEntry) o1;
        final ArchiveEntry file2 = (ArchiveEntry) o2;
        if (file1.equals(file2)) {
            return 0;
        }
        if (file1.isDirectory() && !file2.isDirectory()) {
            // The extreme values are returned before the descending negation, so the
            // directory-first rule is never reversed.
            return Integer.MIN_VALUE;
        }
        if (!file1.isDirectory() && file2.isDirectory()) {
            return Integer.MAX_VALUE;
        }
        int result = 0;
        // Mode 0 is name, 1 is time, 2 is size, and 3 is extension then stem.
        if (sortMode == 0) {
            result = file1.name.compareToIgnoreCase(file2.name);
        } else if (sortMode == 1) {
            result = Long.compare(file1.getTime(), file2.getTime());
            if (result == 0) {
                result = file1.name.compareToIgnoreCase(file2.name);
            }
        } else if (sortMode == 2) {
            result = Long.compare(file1.getSize(), file2.getSize());
            if (result == 0) {
                result = file1.name.compareToIgnoreCase(file2.name);
            }
        } else if (sortMode == 3) {
            SortKey key1 = splitName(file1.name);
            SortKey key2 = splitName(file2.name);
            result = key1.extension.compareToIgnoreCase(key2.extension);
            if (result == 0) {
                result = key1.stem.compareToIgnoreCase(key2.stem);
            }
        }
        return descending ? -result : result;
    }

    /**
     * Constructor.
     * @param sortingMode sort mode
     * @param reverse reverse order
     */
    public FileComparator(final int sortingMode, final boolean reverse) {
        sortMode = sortingMode;
        descending = reverse;
    }

}
