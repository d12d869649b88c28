package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * One result set of the Dex++ class search, kept on the search page's stack: a name (shown as the
 * title), the folder the search ran in, and the class paths it found ("a/b/C").
 */
public final class FolderSnapshot {
    public final String name;
    public final String path;
    public final List<String> entries;

    public FolderSnapshot(String name, String path, List<String> entries) {
        this.name = name;
        this.path = path;
        this.entries = entries;
    }

    /** Reads a record written by {@link FolderTreeAdapter#saveCache()}: path, name, count, entries. */
    public FolderSnapshot(StateReader reader) {
        path = reader.readString();
        name = reader.readString();
        int count = reader.readInt();
        entries = new ArrayList<>(count);
        for (int i = 0; i < count; i++)
            entries.add(reader.readString());
    }

    /**
     * Lists the found classes and the folders holding found classes directly under {@code folder}
     * (slash- or dot-separated, with or without a trailing slash), sorted.
     */
    public PathListing listChildren(String folder) {
        String prefix = folder.replace('.', '/');
        if (prefix.startsWith("/"))
            prefix = prefix.substring(1);
        if (prefix.length() > 0 && !prefix.endsWith("/"))
            prefix += "/";
        PathListing listing = new PathListing();
        HashSet<String> folders = new HashSet<>();
        for (String entry : entries) {
            if (!entry.startsWith(prefix))
                continue;
            String rest = entry.substring(prefix.length());
            int slash = rest.indexOf('/');
            if (slash == -1)
                listing.files.add(rest);
            else if (folders.add(rest.substring(0, slash)))
                listing.folders.add(rest.substring(0, slash));
        }
        listing.sort();
        return listing;
    }
}
