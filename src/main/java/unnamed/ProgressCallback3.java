package unnamed;

/**
 * Progress of writing one file into an archive (ArchiveIndex.writeEntry).
 */
public interface ProgressCallback3 {
    void onProgress(long done, long total);

    boolean isCancelled();
}
