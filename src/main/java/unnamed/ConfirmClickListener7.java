package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

/**
 * Remounts the archive's read-only mount as writable, then goes on with the ExtractTask3's dialog.
 */
public final class ConfirmClickListener7 implements DialogInterface.OnClickListener {
    private final ExtractTask3 task;
    private final MountPoint mount;

    public ConfirmClickListener7(ExtractTask3 task, MountPoint mount) {
        this.task = task;
        this.mount = mount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!MountPoints.setMountMode(mount, !mount.writable)) {
            task.host.host.main.showToast(R.string.string00be);
            return;
        }
        task.showExtractDialog();
    }
}
