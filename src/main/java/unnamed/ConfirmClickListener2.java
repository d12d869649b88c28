/*
 * Confirm-dialog listener that flips a mount point between writable and read-only.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

/**
 * Toggle the mount mode if confirmed.
 */
final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
    private final ConfirmDialog holder;
    private final MountPoint mp;
    private final ActivityHelper ui;
    private final DialogInterface.OnDismissListener d;

    ConfirmClickListener2(ConfirmDialog holder, MountPoint mp, ActivityHelper ui,
                          DialogInterface.OnDismissListener d) {
        this.holder = holder;
        this.mp = mp;
        this.ui = ui;
        this.d = d;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // On BUTTON1 (the positive button) a successful toggle refreshes the mounts, the list and
        // the holder, then returns without calling d. A failed toggle shows a toast. Any failure
        // or other button ends in d.onDismiss with a null dialog.
        if (which == DialogInterface.BUTTON1) {
            if (MountPoints.setMountMode(mp, !mp.writable)) {
                holder.owner.page.refreshMounts();
                holder.owner.page.refreshList();
                holder.refresh();
                return;
            }
            ui.showToast(R.string.string00be);
        }
        d.onDismiss(null);
    }
}
