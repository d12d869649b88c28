/*
 * Callbacks for multi-volume output: choosing each volume's file, notifying creation, opening
 * streams, reporting progress and deleting files.
 */
package unnamed;

import java.io.File;
import java.io.OutputStream;

public interface VolumeCallback {
    java.io.File getVolumeFile(StreamEntry volume, int part, int total);

    void onVolumeCreated(StreamEntry volume, File file);

    java.io.OutputStream createOutputStream(File file);

    void onProgress(long current, long max);

    boolean deleteFile(File file);

}
