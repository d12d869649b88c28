/*
 * A spinner dialog for one entry that applies the two chosen app ids to the entry's path.
 * onConfirm checks for a change, and if the entry sits on a read-only mount it asks through
 * DeleteConfirmClickListener first. startScan either applies the ids with PathUtils.isValidMove
 * and reports the result, or, with a checkbox ticked, hands off to ScanController.startScan. Both
 * paths read the controller's dialog rather than this object.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

final class SpinnerSelectionDialog extends SpinnerChoiceDialog {
    final ActivityHelper context;
    final FileEntry2 item;
    final DialogInterface.OnDismissListener listener;
    final ScanController owner;

    SpinnerSelectionDialog(ScanController scanController, ActivityHelper activityHelper, String str, String str2, boolean z, DialogInterface.OnDismissListener onDismissListener, FileEntry2 fileEntry2, ActivityHelper activityHelper2) {
        super(activityHelper, str, str2, z);
        this.owner = scanController;
        this.listener = onDismissListener;
        this.item = fileEntry2;
        this.context = activityHelper2;
    }

    @Override // unnamed.SpinnerChoiceDialog
    public final void onCancelled() {
        this.listener.onDismiss(null);
    }

    final void startScan() {
        SpinnerChoiceDialog backupConfigDialog = this.owner.dialog;
        // With no checkbox ticked, only this entry's path is handled, directly on the calling
        // thread.
        if (!(backupConfigDialog.firstCheck.isChecked() || backupConfigDialog.secondCheck.isChecked())) {
            FileEntry2 fileEntry2 = this.item;
            DialogInterface.OnDismissListener onDismissListener = this.listener;
            ActivityHelper listItemSelectionHelper = this.owner.page.helper;
            // Passes both selected uids; on success the entry's targets are set to the matching
            // app names.
            if (PathUtils.isValidMove(fileEntry2.getPath(), backupConfigDialog.getFirstId(), backupConfigDialog.getSecondId())) {
                listItemSelectionHelper.setPage(R.string.string02a5);
                fileEntry2.setTargets(backupConfigDialog.getFirstValue(), backupConfigDialog.getSecondValue());
            } else {
                listItemSelectionHelper.setPage(R.string.string00bc);
            }
            // The dismiss listener is called on both success and failure.
            onDismissListener.onDismiss(null);
            return;
        }
        // With a checkbox ticked, the work is handed to the controller, which receives the dismiss
        // listener.
        ScanController.startScan(this.owner, this.listener);
    }

    @Override // unnamed.SpinnerChoiceDialog
    public final void onConfirm() {
        SpinnerChoiceDialog backupConfigDialog = this.owner.dialog;
        // It counts as changed when a spinner left its starting position, or when options are
        // shown and a box is ticked. For example, both spinners at their start with hasOptions
        // true and the first box ticked gives (false || (false && true)) = false inside, so z is
        // true.
        boolean z = !(backupConfigDialog.firstSpinner.getSelectedItemPosition() == backupConfigDialog.firstSelection && backupConfigDialog.secondSpinner.getSelectedItemPosition() == backupConfigDialog.secondSelection && (!backupConfigDialog.hasOptions || (!backupConfigDialog.firstCheck.isChecked() && !backupConfigDialog.secondCheck.isChecked())));
        if (z) {
            MountPoint mountPoint = MountPoints.findMountByPath(this.item.getPath());
            // A null mount skips the prompt.
            if (mountPoint != null && !mountPoint.writable) {
                DeleteConfirmClickListener clickListener = new DeleteConfirmClickListener(this, mountPoint, this.context, this.listener);
                this.context.newBuilder().setTitle(R.string.string0054).setMessage(R.string.string00e0)
                        .setPositiveButton(R.string.string01ca, clickListener)
                        .setNegativeButton(R.string.string0052, clickListener).build().show();
                // Returns so the click listener decides; it calls startScan only after a
                // successful remount.
                return;
            }
            startScan();
            return;
        }
        // Nothing changed, so the dialog only dismisses.
        this.listener.onDismiss(null);
    }
}
