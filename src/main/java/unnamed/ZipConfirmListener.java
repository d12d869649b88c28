package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

/**
 * Remounts the pane's read-only mount as writable, then goes on with the ZipJob.
 */
public final class ZipConfirmListener implements DialogInterface.OnClickListener {
    private final ZipJob job;
    private final MountPoint mount;

    public ZipConfirmListener(ZipJob job, MountPoint mount) {
        this.job = job;
        this.mount = mount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (!MountPoints.setMountMode(mount, !mount.writable)) {
            job.owner.host.main.showToast(R.string.string00be);
            return;
        }
        job.execute();
    }
}
