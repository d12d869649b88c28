package unnamed;

/**
 * One file or folder to be written somewhere (into an archive, or to an FTP server), with its
 * path relative to the source folder.
 */
public final class MergeEntry {
    /** Path relative to the source folder, with '/' separators. */
    public final String entryName;
    public final boolean isDirectory;
    public final long size;
    /** Modification time in milliseconds. */
    public final long time;
    /** Size once written, where the writer knows it in advance; 0 otherwise. */
    public long compressedSize;
    /** Name the entry is reported under; set by whoever builds the list. */
    public String tag;

    public MergeEntry(String entryName, boolean isDirectory, long size, long time) {
        this.entryName = entryName;
        this.isDirectory = isDirectory;
        this.size = size;
        this.time = time;
    }
}
