/*
 * Deferred check on one shared temp file: a busy host deletes it, an attached host re-queues the
 * check in Main.pendingRunnables under its id, and otherwise the file's modification time decides.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

import java.io.File;

final class FileCheckRunnable implements Runnable {
  final ShareFilesTask owner;
  final File file;
  final long lastModified;
  final ParentDirectoryEntry entry;

  FileCheckRunnable(ShareFilesTask owner, File file, long lastModified, ParentDirectoryEntry entry) {
    this.owner = owner;
    this.file = file;
    this.lastModified = lastModified;
    this.entry = entry;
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
    // An unchanged timestamp means the copy was not edited, so it is discarded; an edited copy
    // goes to the user through confirmAction.
    if (lastModified == file.lastModified()) {
      file.delete();
      return;
    }
    if (owner.host.isBusy())
      return;
    FileActions.confirmAction(owner.host, entry, file, owner.host.host.getStringById(R.string.string0340, entry.name));
  }
}
