/*
 * A spinner choice dialog that, when confirmed, starts the controller's scan. If the page's
 * current folder is on a read-only mount, it first asks through ConfirmClickListener2. Cancelling
 * only notifies the dismiss listener.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

final class ConfirmDialog extends SpinnerChoiceDialog {
    final ActivityHelper item;
    final DialogInterface.OnDismissListener listener;
    final ScanController owner;

    ConfirmDialog(ScanController scanController, ActivityHelper activityHelper, boolean z, DialogInterface.OnDismissListener onDismissListener, ActivityHelper activityHelper2) {
        super(activityHelper, z);
        this.owner = scanController;
        this.listener = onDismissListener;
        this.item = activityHelper2;
    }

    final void startScan() {
        // The dismiss listener is handed on to the controller's static scan entry.
        ScanController.startScan(this.owner, this.listener);
    }

    @Override // unnamed.SpinnerChoiceDialog
    public final void onCancelled() {
        this.listener.onDismiss(null);
    }

    @Override // unnamed.SpinnerChoiceDialog
    public final void onConfirm() {
        MountPoint currentFolder = this.owner.page.getCurrentFolder();
        // A null folder skips the prompt and scans at once; only a known mount that is not
        // writable shows the question.
        if (currentFolder != null && !currentFolder.writable) {
            ConfirmClickListener2 clickListener = new ConfirmClickListener2(this, currentFolder, this.item, this.listener);
            this.item.newBuilder().setTitle(R.string.string0054).setMessage(R.string.string00df)
                    .setPositiveButton(R.string.string01ca, clickListener)
                    .setNegativeButton(R.string.string0052, clickListener).build().show();
            // Returns here, so whether the scan starts is left to the click listener's answer.
            return;
        }
        startScan();
    }
}
