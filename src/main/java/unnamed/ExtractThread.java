/*
 * Worker thread that runs an archive extraction for a StorageSetupController and reports the end
 * through the controller's handler: -1 if cancelled, 2 on success, -2 with the message on an
 * exception. It first sets usesRootAccess when the selected mount path matches a configured root
 * path, ignoring case.
 */
package unnamed;

import java.util.List;

final class ExtractThread extends Thread {
  final StorageSetupController controller;

  ExtractThread(StorageSetupController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    for (String rootPath : FileListConfig.rootPaths)
      if (rootPath.equalsIgnoreCase(controller.pendingRoot.getSelectedMount().path))
        controller.usesRootAccess = true;
    List<ParentDirectoryEntry> selected = controller.folderPath.collectEntries();
    ArchiveIndex source = controller.folderPath.source;
    // One less than the base path length, passed to ExtractCallback as the number of leading
    // characters to strip.
    int pathLength = controller.folderPath.basePath.length() - 1;
    long totalSize = source.totalSize();
    TransferPolicy policy = new TransferPolicy(controller.folderPath.ui);
    try {
      source.extract(new ExtractCallback(this, selected, pathLength, policy, totalSize));
      if (controller.task.cancelled) {
        controller.handler.sendEmptyMessage(-1);
        return;
      }
      controller.handler.sendEmptyMessage(2);
    } catch (Exception e) {
      ErrorLogger.log(e);
      controller.handler.sendMessage(controller.handler.obtainMessage(-2, e.getMessage()));
      // After a failure, the saved permissions of the selected path are restored if a path was
      // set.
      if (controller.selectedPath != null)
        PathUtils.chmod(controller.selectedPath, controller.originalPermissions);
    }
  }
}
