/*
 * Extraction task that, after the superclass work succeeds, deletes the temp file, then hands the
 * entry and file to FileActions.confirmAction with a host string.
 */
package unnamed;

import bin.emh.mt.pro.R;

import java.io.File;

final class DeleteFileTask extends ExtractTask2 {
  final FileBrowserFragment owner;
  final ParentDirectoryEntry entry2;
  final File tempFile;

  DeleteFileTask(FileBrowserFragment owner, ArchiveEntry entry, File tempFile, FileBrowserFragment owner1, ParentDirectoryEntry entry2, File tempFile1) {
    super(owner, entry, tempFile);
    this.owner = owner1;
    this.entry2 = entry2;
    this.tempFile = tempFile1;
  }

  @Override
  protected final void onSuccess() {
    // Runs only on success, so on failure the temp file is left in place.
    tempFile.delete();
  }

  @Override
  protected final void onFinished() {
    FileActions.confirmAction(owner, entry2, tempFile, owner.host.getStringById(R.string.string022f));
  }
}
