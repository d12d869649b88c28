/*
 * Extraction listener for an archive extract run by ExtractThread. For each archive entry it
 * chooses an output file, or null to skip it, by matching the entry against the selected entries,
 * mapping its name under the pending root's base path and applying the overwrite policy. It writes
 * progress text, current name, percentages and bytesDone into the shared StorageSetupController
 * and sends its handler message 0 for entry changes and 1 for byte progress, at most about every
 * 100 ms. After each entry it sets permissions or triggers a media scan and records top-level
 * names created.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

final class ExtractCallback implements ExtractListener {
  /**
   * Name of the last resolved entry with the prefix stripped; onEntryExtracted reads it to spot
   * top-level items.
   */
  String relativePath;
  final ExtractThread thread;
  final List entries;
  /**
   * Count of leading characters cut from each entry name to get its path relative to the
   * destination.
   */
  final int prefixLength;
  final TransferPolicy policy;
  final long totalSize;
  /**
   * Times of the last handler messages, used to throttle UI updates to roughly one per 100 ms.
   */
  long lastProgressUpdate;
  long lastEntryUpdate;

  ExtractCallback(ExtractThread thread, List entries, int prefixLength, TransferPolicy policy, long totalSize) {
    this.thread = thread;
    this.entries = entries;
    this.prefixLength = prefixLength;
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
    StorageSetupController controller=thread.controller;
    if (controller.task.cancelled)
      return null;
    // An entry is extracted only if it equals a selected entry's name or lies under a selected
    // directory.
    for (ParentDirectoryEntry pd : (List<ParentDirectoryEntry>) entries) {
      ArchiveEntry en = pd.sourceEntry;
      // Example: selected directory "res/" matches "res/a.xml" by prefix; a selected file matches
      // only its exact name.
      boolean matched = en.isDirectory() && entry.getName().startsWith(en.getName())
              || entry.getName().equals(en.getName());
      if (!matched)
        continue;
      controller.progressText = thread.controller.folderPath.ui.getString(R.string.string02cf) + "(" + index + "/" + count + ")";
      controller.currentName = entry.getName();
      // Both timestamps are reset, so a progress message is not sent right after this entry
      // message.
      if (System.currentTimeMillis() - lastEntryUpdate > 100) {
        controller.handler.sendEmptyMessage(0);
        lastProgressUpdate = lastEntryUpdate = System.currentTimeMillis();
      }
      // Example: prefixLength 4 and name "lib/x.so" give relativePath "x.so".
      relativePath = entry.getName().substring(prefixLength);
      File outFile = new File(controller.pendingRoot.basePath + relativePath);
      // An entry whose canonical path escapes the base directory is skipped, and its size is still
      // added to bytesDone so overall progress keeps counting.
      if (!isWithin(controller.pendingRoot.basePath, outFile)) {
        thread.controller.bytesDone += entry.getSize();
        return null;
      }
      if (!entry.isDirectory() && outFile.exists()) {
        // When the policy needs a decision, one is recorded for this relative name; if applyToAll
        // is then set, the whole extraction is cancelled.
        if (policy.requiresPrompt()) {
          policy.recordDecision(entry.getName().substring(prefixLength));
          if (policy.applyToAll) {
            controller.task.cancelled = true;
            return null;
          }
        }
        // Mode 0 falls out of the switch and returns outFile; modes other than 0, 1 and 2 move on
        // to the next selected entry instead of returning.
        switch (policy.mode) {
          case 0: // overwrite
            break;
          case 2: // rename
            return FileUtils3.uniqueFile(outFile);
          case 1: // skip
            thread.controller.bytesDone += entry.getSize();
            return null;
          default:
            continue;
        }
      }
      return outFile;
    }
    // No selected entry matched, so the entry is skipped and its size counted as done.
    thread.controller.bytesDone += entry.getSize();
    return null;
  }

  @Override
  public final void onProgress(long extracted, long size) {
    // Example: 512 of 2048 bytes extracted gives 25.
    thread.controller.percent = (int) (extracted * 100 / size);
    // The current entry's bytes are added to bytesDone; e.g. bytesDone 3000 plus 1000 of a total
    // of 8000 gives 50.
    thread.controller.overallPercent = (int) ((thread.controller.bytesDone + extracted) * 100 / totalSize);
    if (System.currentTimeMillis() - lastProgressUpdate > 100) {
      thread.controller.handler.sendEmptyMessage(1);
      lastProgressUpdate = System.currentTimeMillis();
    }
  }

  @Override
  public final void onEntryExtracted(ArchiveEntry entry, File outFile) {
    // File sizes are added only after the whole entry is written, so the next overall percentage
    // starts from them; directories add nothing.
    if (!entry.isDirectory())
      thread.controller.bytesDone += entry.getSize();
    // With root access the output gets mode 666 and owner 0:0; otherwise the media scanner is told
    // about the new file.
    if (thread.controller.usesRootAccess) {
      PathUtils.chmod(outFile.getPath(), "666");
      PathUtils.chown(outFile.getPath(), 0, 0);
    } else {
      App.scanFiles(new String[]{outFile.getPath()});
    }
    // A relative path with no slash, or only a trailing one, is a top-level item: "a.txt" and
    // "dir/" are recorded, "dir/a.txt" is not.
    if (relativePath != null) {
      int slash = relativePath.indexOf('/');
      if (slash == -1 || slash == relativePath.length() - 1)
        thread.controller.pendingRoot.createdNames.add(outFile.getName());
    }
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
   * Compares canonical paths, so ".." segments are resolved; the separator suffix stops a sibling
   * such as "/out2" from matching base "/out". An I/O error counts as outside.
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
