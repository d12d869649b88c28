/*
 * Flips the writable mode of the given mount when the dialog button is clicked; if the remount
 * fails it shows a toast and stops, otherwise it refreshes the task's file list and reruns the
 * task's writability check.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

/**
 * Switches a read-only mount to read-write (or back), then goes on with CopyTask3's writability
 * check.
 */
public final class ToggleOptionListener implements DialogInterface.OnClickListener {
    private final CopyTask3 task;
    private final MountPoint mount;

    public ToggleOptionListener(CopyTask3 task, MountPoint mount) {
        this.task = task;
        this.mount = mount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!MountPoints.setMountMode(mount, !mount.writable)) {
            task.activity.host.showToast(task.activity.host.getStringById(R.string.string00be));
            return;
        }
        task.fileItem.onRefreshItems();
        task.checkWritable();
    }
}
