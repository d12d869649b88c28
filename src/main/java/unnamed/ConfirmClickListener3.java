/*
 * Dialog click handler that asks MountPoints.setMountMode to flip a mount point between writable
 * and read-only, then calls the scanner's showDialog on success.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

public final class ConfirmClickListener3 implements DialogInterface.OnClickListener {
    private final FileScanner owner;
    private final MountPoint item;

    public ConfirmClickListener3(final FileScanner owner, final MountPoint item) {
        super();
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        final FileScanner owner = this.owner;
        final MountPoint item = this.item;
        // Requests the opposite of the current writable flag; when that fails, an error toast is
        // shown and showDialog is not called.
        if (!MountPoints.setMountMode(item, !item.writable)) {
            owner.resources.helper.showToast(R.string.string00be);
            return;
        }
        owner.showDialog();
    }
}
