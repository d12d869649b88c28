/*
 * A permission dialog for one entry. On confirm it decides whether anything changed. If the entry
 * lies on a read-only mount, it asks through RemountClickListener first. startScan then either
 * hands recursive work to SearchTask.startScan, or applies the state to this one path and reports
 * the result.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

final class SingleItemDialog extends PermissionDialog {
    final ActivityHelper context;
    final FileEntry2 item;
    final DialogInterface.OnDismissListener listener;
    final SearchTask owner;

    SingleItemDialog(SearchTask searchTask, ActivityHelper activityHelper, boolean z, DialogInterface.OnDismissListener onDismissListener, FileEntry2 fileEntry2, ActivityHelper activityHelper2) {
        super(activityHelper, z);
        this.owner = searchTask;
        this.listener = onDismissListener;
        this.item = fileEntry2;
        this.context = activityHelper2;
    }

    final void startScan() {
        // Either checkbox means the change must spread below the entry, so the background scan
        // takes over.
        if (this.owner.dialog.notificationCheck.isChecked() || this.owner.dialog.tooltipCheck.isChecked()) {
            SearchTask.startScan(this.owner, this.listener);
            return;
        }
        ActivityHelper listItemSelectionHelper = this.owner.source.helper;
        String str = this.item.getPath();
        // With no checkbox ticked, only this single path is updated, directly on the calling
        // thread.
        PathUtils.applyState(str, this.owner.dialog.getStateString());
        String readCheckedString = this.owner.dialog.readCheckedString();
        // Which message is shown depends on whether the canonical path equals fullPath; when they
        // differ, the entry's target name is set to the dialog's checked string.
        if (PathUtils.canonicalPath(str).equals(this.item.fullPath)) {
            listItemSelectionHelper.setPage(R.string.string00bc);
        } else {
            listItemSelectionHelper.setPage(R.string.string02a5);
            this.item.setTargetName(readCheckedString);
        }
        // The dismiss listener is called in both outcomes.
        this.listener.onDismiss(null);
    }

    @Override // unnamed.PermissionDialog
    public final void onConfirm() {
        // z is true when the dialog's checked string differs from the entry's fullPath.
        boolean z = !this.owner.dialog.readCheckedString().equals(this.item.fullPath);
        // Proceeds when that string changed, or when it did not change but the entry is a visible
        // directory with a recursive option ticked; otherwise it only dismisses.
        if (!z ? this.item.isDirectory() && !this.item.isHidden()
                && (this.owner.dialog.notificationCheck.isChecked() || this.owner.dialog.tooltipCheck.isChecked()) : z) {
            MountPoint mountPoint = MountPoints.findMountByPath(this.item.getPath());
            // A null mount skips the prompt and goes straight to startScan.
            if (mountPoint != null && !mountPoint.writable) {
                RemountClickListener clickListener = new RemountClickListener(this, mountPoint, this.context, this.listener);
                this.context.newBuilder().setTitle(R.string.string0280).setMessage(R.string.string00e0)
                        .setPositiveButton(R.string.string01ca, clickListener)
                        .setNegativeButton(R.string.string0052, clickListener).build().show();
                // Returns here, so RemountClickListener decides whether the scan runs.
                return;
            }
            startScan();
            return;
        }
        this.listener.onDismiss(null);
    }

    @Override // unnamed.PermissionDialog
    public final void onDismissed() {
        this.listener.onDismiss(null);
    }
}
