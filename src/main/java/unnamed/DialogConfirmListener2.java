/*
 * Dialog button handler that toggles a mount point between writable and read-only, then refreshes
 * the pending root's title and re-checks the folder.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

public final class DialogConfirmListener2 implements DialogInterface.OnClickListener {
  private final StorageSetupController owner;
  private final MountPoint preference;

  public DialogConfirmListener2(StorageSetupController owner, MountPoint preference) {
    this.owner = owner;
    this.preference = preference;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    StorageSetupController owner=this.owner;
    MountPoint preference=this.preference;
    // The new mode is the opposite of the current writable flag; a failed switch shows a toast and
    // stops.
    if (!MountPoints.setMountMode(preference, !preference.writable)) {
      owner.folderPath.host.showToast(R.string.string00be);
      return;
    }
    owner.pendingRoot.onLoadFinishedTitle();
    owner.checkWritableFolder();
  }
}
