package unnamed;

/**
 * Progress of a dex build: the builder asks whether to stop and reports the file and percentage.
 */
public interface ProgressMonitor {
    boolean isCancelled();

    /** A new file starts: the {@code current}-th (from 1) of {@code total}, named {@code name}. */
    void update(int current, int total, String name);

    /** Reports progress within the current file in percent (0 to 100). */
    void update(int percent);

    /** Called when all classes are in and the dex is being written. */
    void finish();
}
