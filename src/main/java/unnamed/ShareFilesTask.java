/*
 * Background task that extracts the checked archive entries into the fragment's temp directory and
 * opens them in the given activity. doInBackground fills paths in list order; onSuccess starts the
 * activity with those paths as a "files" string array, and for a single file also queues a
 * FileCheckRunnable to examine the copy later. The progress dialog shown in onPreExecute is
 * dismissed in onFinish.
 */
package unnamed;

import android.content.Intent;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

import java.io.File;
import java.util.ArrayList;

final class ShareFilesTask extends BackgroundTask2 {
  final ViewHost owner;
  final ArrayList entries;
  final FileBrowserFragment host;
  final boolean[] selected;
  final Class activityClass;
  /**
   * Temp file paths filled in the background and read in onSuccess.
   */
  ArrayList paths;

  ShareFilesTask(ViewHost owner, ArrayList entries, FileBrowserFragment host, boolean[] selected, Class activityClass) {
    this.owner = owner;
    this.entries = entries;
    this.host = host;
    this.selected = selected;
    this.activityClass = activityClass;
    this.paths = new ArrayList<>(entries.size());
  }

  @Override
  protected final void doInBackground() throws Exception {
    File dir = host.getTempFile();
    if (!dir.exists())
      dir.mkdirs();
    // selected is indexed in step with entries, so it must be at least as long.
    for (int i = 0; i < entries.size(); ++i)
      if (selected[i]) {
        ParentDirectoryEntry pde = (ParentDirectoryEntry) entries.get(i);
        File tempFile = new File(dir, pde.name);
        // A stale file with the same name must be removable, otherwise the whole task fails.
        if (tempFile.exists() && !tempFile.delete())
          throw new Exception("Temp file is exists and failed to delete: " + tempFile.getPath());
        paths.add(tempFile.getPath());
        host.source.extractEntry(pde.sourceEntry, tempFile);
      }
  }

  @Override
  protected final void onPreExecute() {
    showProgress(host.host.main, R.string.string02cf);
  }

  @Override
  protected final void onError(Exception e) {
    host.host.showError(e);
  }

  @Override
  protected final void onSuccess() {
    // Only a single shared file is watched; its list item is found by file name, with the last
    // match winning, and no match means no check.
    if (paths.size() == 1) {
      File tempFile = new File((String) paths.get(0));
      long lastModified = tempFile.lastModified();
      String name = tempFile.getName();
      ParentDirectoryEntry pde = null;
      for (ParentDirectoryEntry l : host.items)
        if (l.name.equals(name))
          pde = l;
      if (pde != null)
        Main.pendingRunnables.put(host.instanceId, new FileCheckRunnable(this, tempFile, lastModified, pde));
    }
    Main target = host.host.main;
    Intent intent = new Intent(target, activityClass);
    // Started from Main with NEW_TASK and ACTION_VIEW, carrying the paths in list order.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Intent.ACTION_VIEW);
    intent.putExtra("files", (String[]) paths.toArray(new String[paths.size()]));
    target.startActivity(intent);
  }

  @Override
  protected final void onFinish() {
    // Runs after both success and error, so the progress dialog always closes.
    dismissProgress();
  }
}
