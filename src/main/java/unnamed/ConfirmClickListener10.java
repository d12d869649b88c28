/*
 * Flips the mount point to the opposite of its writable flag. On success the item fragment reloads
 * and confirmOverwrite runs again; otherwise a toast reports the failure.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

public final class ConfirmClickListener10 implements DialogInterface.OnClickListener
{
    private final ExtractTask5 task;
    private final MountPoint item;

    public ConfirmClickListener10(ExtractTask5 task, MountPoint item) {
        this.task = task;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        ExtractTask5 task = this.task;
        MountPoint item = this.item;

        if (MountPoints.setMountMode(item, !item.writable)) {
            task.item.onLoadFinished();
            task.confirmOverwrite();
        }
        else {
            task.host.host.showToast(R.string.string00be);
        }
    }
}
