/*
 * Main-thread handler that finishes a load started by LoaderThread. For what -1 it dismisses the
 * progress, toasts the error and turns the task's selection state off. For 0 it installs the task
 * as the left or right manager and then refreshes views and the toolbar. Any other what shows the
 * progress.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ResultHandler4 extends Handler {
    final ManagerHub owner;
    final LoadingDialog dialog;
    final SelectableFileList task;
    final boolean reverse;

    ResultHandler4(final ManagerHub owner, final LoadingDialog dialog, final SelectableFileList task, final boolean reverse) {
        super();
        this.owner = owner;
        this.dialog = dialog;
        this.task = task;
        this.reverse = reverse;
    }

    @Override
    public final void handleMessage(final Message message) {
        if (message.what == -1) {
            this.dialog.dismissProgress();
            this.owner.context.showToast((String) message.obj);
            SettingsSection.refresh();
            task.onSelectionStateChanged(false);
        } else if (message.what == 0) {
            // reverse picks the left pane; the previous manager is inserted at index 0 of
            // cachedManagers before it is released, so the most recent one comes first.
            if (this.reverse) {
                this.owner.cachedManagers.add(0, this.owner.leftManager);
                this.owner.leftManager.release();
                this.owner.leftManager = task;
            } else {
                this.owner.cachedManagers.add(0, this.owner.rightManager);
                this.owner.rightManager.release();
                this.owner.rightManager = task;
            }
            this.dialog.dismissProgress();
            task.onLoaded();
            task.refreshViews();
            SettingsSection.refresh();
            // An attached task leaves the toolbar enabled and hides that side's floating buttons;
            // otherwise the toolbar is enabled only outside selection mode, and the buttons are
            // shown.
            if (task.attached) {
                this.owner.context.main.toolbar.setEnabled(true);
                this.owner.context.main.hideFabs(this.reverse);
            } else {
                this.owner.context.main.toolbar.setEnabled(!task.selectionMode);
                this.owner.context.main.showFabs(this.reverse, false);
            }
        } else {
            // Reached by the delayed message 2 that LoaderThread sends.
            this.dialog.showProgress();
        }
    }
}
