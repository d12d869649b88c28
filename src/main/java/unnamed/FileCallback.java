/*
 * Receives the file handed out by a FileActionsTarget's pickFile.
 */
package unnamed;

import java.io.File;

public interface FileCallback {
    void onFileSelected(File file);
}
