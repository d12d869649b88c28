/*
 * Deferred check on an extracted temp file opened by ResultHandler6, following the same rules:
 * delete when busy, re-queue while attached, then judge by modification time.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

import java.io.File;

final class FileRetryRunnable implements Runnable {
  final ResultHandler6 owner;
  final File file;
  final long lastModified;

  FileRetryRunnable(ResultHandler6 owner, File file, long lastModified) {
    this.owner = owner;
    this.file = file;
    this.lastModified = lastModified;
  }

  @Override
  public final void run() {
    if (!file.exists())
      return;
    if (owner.host.isBusy()) {
      file.delete();
      return;
    }
    if (owner.host.attached) {
      Main.pendingRunnables.put(owner.host.instanceId, this);
      return;
    }
    // Unchanged since extraction, so the file is deleted; a changed file triggers confirmAction.
    if (lastModified == file.lastModified()) {
      file.delete();
      return;
    }
    if (owner.host.isBusy())
      return;
    FileActions.confirmAction(owner.host, owner.entry, file, owner.host.host.getStringById(R.string.string0340, owner.entry.name));
  }
}
