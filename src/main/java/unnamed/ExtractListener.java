package unnamed;

import java.io.File;
import java.io.OutputStream;

/**
 * Receives the entries ArchiveIndex.extract writes to files: it picks each entry's target file
 * (null skips it), opens the output and hears the progress.
 */
public interface ExtractListener {
    /** The file the entry (number index of count, from 1) goes to, or null to skip it. */
    File resolveTarget(ArchiveEntry entry, int index, int count);

    OutputStream openOutputStream(File target);

    /** Bytes of the current entry written so far, of its size. */
    void onProgress(long extracted, long size);

    void onEntryExtracted(ArchiveEntry entry, File outFile);

    boolean isCancelled();

    /** Makes sure the folder exists; false if it cannot be made. */
    boolean ensureDirectory(File dir);
}
