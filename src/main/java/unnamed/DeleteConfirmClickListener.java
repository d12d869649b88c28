/*
 * Answers the read-only-mount prompt from SpinnerSelectionDialog. On the positive button it flips
 * the mount's writable mode; if that succeeds, it refreshes the page and resumes the dialog's
 * scan.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

final class DeleteConfirmClickListener implements DialogInterface.OnClickListener {
    private final ActivityHelper context;
    private final MountPoint item;
    private final DialogInterface.OnDismissListener listener;
    private final SpinnerSelectionDialog owner;

    DeleteConfirmClickListener(SpinnerSelectionDialog spinnerSelectionDialog, MountPoint mountPoint, ActivityHelper activityHelper, DialogInterface.OnDismissListener onDismissListener) {
        this.owner = spinnerSelectionDialog;
        this.item = mountPoint;
        this.context = activityHelper;
        this.listener = onDismissListener;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        MountPoint mountPoint = this.item;
        ActivityHelper activityHelper = this.context;
        DialogInterface.OnDismissListener onDismissListener = this.listener;
        // -1 is the positive button; any other button skips the remount and only dismisses.
        if (i == -1) {
            if (MountPoints.setMountMode(mountPoint, !mountPoint.writable)) {
                this.owner.owner.page.onLoadFinished();
                this.owner.startScan();
                // Returns without calling the dismiss listener, because startScan calls it itself
                // or hands it to the controller.
                return;
            }
            // If the remount fails, a message is shown and the code falls through to dismiss.
            activityHelper.setPage(R.string.string00be);
        }
        onDismissListener.onDismiss(null);
    }
}
