/*
 * Confirm-button handler for a file selection dialog: it refuses with a toast when nothing is
 * checked, otherwise dismisses the dialog and starts a ShareFilesTask with the files, flags and
 * target activity class.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;

import bin.emh.mt.pro.R;

import java.util.ArrayList;

final class SelectionClickListener implements View.OnClickListener {
  private final ViewHost owner;
  private final boolean[] selected;
  private final FileBrowserFragment host;
  private final AlertDialog dialog;
  private final ArrayList files;
  private final Class type;

  SelectionClickListener(ViewHost owner, boolean[] selected, FileBrowserFragment host, AlertDialog dialog, ArrayList files, Class type) {
    this.owner = owner;
    this.selected = selected;
    this.host = host;
    this.dialog = dialog;
    this.files = files;
    this.type = type;
  }

  @Override
  public final void onClick(View v) {
    ViewHost  owner=this.owner;
    boolean[] selected=this.selected;
    FileBrowserFragment host=this.host;
    AlertDialog dialog=this.dialog;
    ArrayList files=this.files;
    Class type=this.type;
    // An empty selected array also counts as nothing checked.
    boolean noneSelected = true;
    for (boolean s : selected)
      if (s) {
        noneSelected = false;
        break;
      }
    if (noneSelected) {
      host.host.main.showToast(R.string.string0279);
      return;
    }
    dialog.dismiss();
    // The same flags array is passed on, so the task extracts exactly the checked positions.
    new ShareFilesTask(owner, files, host, selected, type).execute();
  }
}
