/*
 * Extraction listener FileCopyThread uses to unpack every archive entry under the thread's
 * destination directory. For each entry it publishes progress text and name to the shared
 * controller, sending a handler message at most about every 100 ms, rejects paths outside the
 * destination, and applies the overwrite policy when a file already exists. Skipped entries still
 * add their size to bytesDone, so overall progress keeps counting. After each entry it sets
 * permissions or triggers a media scan, and it can record top-level directory names.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

final class SimpleExtractCallback implements ExtractListener {
  /**
   * Times of the last handler messages, used to throttle updates to roughly one per 100 ms.
   */
  private long lastProgressUpdate;
  private long lastEntryUpdate;
  final FileCopyThread thread;
  final TransferPolicy policy;
  final long totalSize;

  SimpleExtractCallback(FileCopyThread thread, TransferPolicy policy, long totalSize) {
    this.thread = thread;
    this.policy = policy;
    this.totalSize = totalSize;
    this.lastProgressUpdate = 0;
    this.lastEntryUpdate = 0;
  }

  @Override
  public final OutputStream openOutputStream(File target) {
    return FileUtils3.openOutputStream(target);
  }

  @Override
  public final File resolveTarget(ArchiveEntry entry, int index, int count) {
    if (thread.controller.task.cancelled)
      return null;
    thread.controller.progressText = thread.controller.folderPath.ui.getString(R.string.string02cf) + "(" + index + "/" + count + ")";
    thread.controller.currentName = entry.getName();
    // Both timestamps are reset, so a progress message does not follow at once.
    if (System.currentTimeMillis() - lastEntryUpdate > 100) {
      thread.controller.progressHandler.sendEmptyMessage(0);
      lastProgressUpdate = lastEntryUpdate = System.currentTimeMillis();
    }
    // Joined without adding a separator: "/out/" plus "a/b.txt" gives "/out/a/b.txt".
    File target = new File(thread.destinationDir + entry.getName());
    // An entry whose canonical path escapes the destination is skipped and its size counted as
    // done.
    if (!isWithin(String.valueOf(thread.destinationDir), target)) {
      thread.controller.bytesDone += entry.getSize();
      return null;
    }
    // Directories and files that do not exist yet need no decision.
    if (entry.isDirectory() || !target.exists())
      return target;
    // When the policy needs a decision, one is recorded for the entry name; if applyToAll is then
    // set, the extraction is cancelled.
    if (policy.requiresPrompt()) {
      policy.recordDecision(entry.getName());
      if (policy.applyToAll) {
        thread.controller.task.cancelled = true;
        return null;
      }
    }
    switch (policy.mode) {
      case 0: // overwrite
        return target;
      case 1: // skip
        thread.controller.bytesDone += entry.getSize();
        return null;
      case 2: // rename
        return FileUtils3.uniqueFile(target);
      // Unknown modes skip the entry and count its size.
      default: {
        thread.controller.bytesDone += entry.getSize();
        return null;
      }
    }
  }

  @Override
  public final void onProgress(long extracted, long size) {
    // Example: 300 of 1200 bytes gives 25; the overall value adds bytesDone over totalSize the
    // same way.
    thread.controller.percent = (int) (extracted * 100 / size);
    thread.controller.overallPercent = (int) ((thread.controller.bytesDone + extracted) * 100 / totalSize);
    if (System.currentTimeMillis() - lastProgressUpdate > 100) {
      thread.controller.progressHandler.sendEmptyMessage(1);
      lastProgressUpdate = System.currentTimeMillis();
    }
  }

  @Override
  public final void onEntryExtracted(ArchiveEntry entry, File outFile) {
    if (!entry.isDirectory())
      thread.controller.bytesDone += entry.getSize();
    // With root access the output gets mode 666 and owner 0:0; otherwise the media scanner is told
    // about it.
    if (thread.controller.usesRootAccess) {
      PathUtils.chmod(outFile.getPath(), "666");
      PathUtils.chown(outFile.getPath(), 0, 0);
    } else {
      App.scanFiles(new String[]{outFile.getPath()});
    }
    String src = entry.getName();
    // Only names whose single slash is the last character count: "dir/" is recorded, "a.txt" and
    // "dir/sub/" are not.
    if (thread.recordCreated && src.indexOf('/') == src.length() - 1)
      thread.controller.folderPath.createdNames.add(outFile.getName());
  }

  @Override
  public final boolean isCancelled() {
    return thread.controller.task.cancelled;
  }

  @Override
  public final boolean ensureDirectory(File dir) {
    // True if the directory already exists or could be created.
    return FileUtils3.exists(dir) || FileUtils3.mkdirs(dir);
  }

  /**
   * Compares canonical paths; the separator suffix stops "/out2" from matching base "/out", and an
   * I/O error counts as outside.
   */
  private static boolean isWithin(String base, File target) {
    try {
      String root = new File(base).getCanonicalPath();
      String path = target.getCanonicalPath();
      String prefix = root.endsWith(File.separator) ? root : root + File.separator;
      return path.equals(root) || path.startsWith(prefix);
    } catch (IOException e) {
      return false;
    }
  }
}
