/*
 * File-picker callback that opens an ApkInfoDialog for the selected file's path under the target's
 * owner; the created object is not kept.
 */
package unnamed;

import java.io.File;

final class FileOpenCallback implements FileCallback {
    private final FileActionsTarget target;

    FileOpenCallback(FileActionsTarget target) {
        this.target = target;
    }

    @Override
    public final void onFileSelected(File file) {
        FileActionsTarget fileActionsTarget = target;
        new ApkInfoDialog(fileActionsTarget.getOwner(), file.getPath());
    }
}
