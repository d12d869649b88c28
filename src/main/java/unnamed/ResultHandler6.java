/*
 * Handler for an extraction result: it dismisses the loading dialog, shows the text for what -1,
 * and otherwise opens the extracted File in the options dialog or passes it to the callback, then
 * queues a FileRetryRunnable.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import bin.mt.plus.Main;

import java.io.File;

final class ResultHandler6 extends Handler {
  final LoadingDialog owner;
  final FileBrowserFragment host;
  final FileCallback callback;
  final ParentDirectoryEntry entry;

  ResultHandler6(LoadingDialog owner, FileBrowserFragment host, FileCallback callback, ParentDirectoryEntry entry) {
    this.owner = owner;
    this.host = host;
    this.callback = callback;
    this.entry = entry;
  }

  @Override
  public final void handleMessage(Message msg) {
    owner.dismissSafely();
    if (msg.what == -1) {
      host.host.showMessage((String) msg.obj);
      return;
    }
    File file = (File) msg.obj;
    // Read before the file is handed out, so a later edit can be detected.
    long lastModified = file.lastModified();
    if (callback == null)
      FileOptionsDialog.show(host, file, entry.mime);
    else
      callback.onFileSelected(file);
    Main.pendingRunnables.put(host.instanceId, new FileRetryRunnable(this, file, lastModified));
  }
}
