package unnamed;

import java.util.ArrayList;

/**
 * The files and folders below one folder that a task writes, with the counters its progress
 * dialog shows.
 */
public final class EntryGroup {
    /** Folder the entry names are relative to. */
    public final String rootPath;
    public final ArrayList<MergeEntry> entries = new ArrayList<MergeEntry>();
    /** Number of entries. */
    public int entryCount;
    /** Total size of the files. */
    public long totalSize;
    /** Entries handled so far. */
    public int dexCount;
    /** Bytes handled so far. */
    public long unpackedSize;

    public EntryGroup(String rootPath) {
        this.rootPath = rootPath;
    }

    public void addEntry(MergeEntry entry) {
        entries.add(entry);
        entryCount++;
        if (!entry.isDirectory) totalSize += entry.size;
    }
}
