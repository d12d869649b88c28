package unnamed;

/**
 * Writes the edits of a translation mode back to its file.
 */
public interface SaveHandler {
    /** Whether the file holds changes that are not written yet. */
    boolean hasChanges();

    /** Records that the file has changes to write. */
    void markChanged();

    /** Writes the file, then runs callback on success. */
    void save(Runnable callback);
}
