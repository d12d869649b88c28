package unnamed;

/**
 * Receives the entries ArchiveIndex.extract copies into the archive's writer, for example to
 * rename them.
 */
public interface ArchiveListener {
    /**
     * The entry (number index of total, from 1) to copy, possibly renamed, or null to leave it
     * out.
     */
    ArchiveEntry onEntry(ArchiveEntry entry, int index, int total);

    /** Bytes copied of the current entry, of its stored size. */
    void onProgress(long done, long total);

    void onEntryDone(ArchiveEntry entry);

    boolean isCancelled();
}
