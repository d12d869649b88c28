package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

/**
 * Remounts the archive's read-only mount as writable, then goes on with the ZipExtractTask's dialog.
 */
public final class WriteConfirmListener implements DialogInterface.OnClickListener {
    private final ZipExtractTask task;
    private final MountPoint mount;

    public WriteConfirmListener(ZipExtractTask task, MountPoint mount) {
        this.task = task;
        this.mount = mount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!MountPoints.setMountMode(mount, !mount.writable)) {
            task.owner.host.main.showToast(R.string.string00be);
            return;
        }
        task.showExtractDialog();
    }
}
