/*
 * Refreshes the service dialog while it is showing. It updates the neutral button label from the
 * enabled state, reloads the list from the service's recent activities and notifies the adapter.
 * It then re-queues itself under a fixed key in Main's pending runnables.
 */
package unnamed;

import android.support.v7.app.AlertDialog;

import bin.emh.mt.pro.R;
import bin.mt.plus.ActivityRecordService;
import bin.mt.plus.Main;

import java.lang.ref.WeakReference;

public final class DialogRefresher implements Runnable 
{
	public DialogRefresher(ServiceDialogState holder) {
		this.holder = holder;
		this.holderRef = new WeakReference<ServiceDialogState>(holder);
	}

	@Override
	public final void run() {
		final ServiceDialogState holder = this.holderRef.get();
		if (holder == null) return;
		final AlertDialog dialog = holder.dialog;
		// Returning here without re-queuing ends the refresh cycle once the dialog is dismissed.
		if (!dialog.isShowing()) return;
		final int status = this.holder.isEnabled()? 
			R.string.string029c:
			R.string.string0298;
		// -3 is DialogInterface.BUTTON_NEUTRAL.
		dialog.getButton(-3).setText(status);
		holder.items.clear();
		holder.items.addAll(ActivityRecordService.recentActivities);
		holder.adapter.notifyDataSetChanged();
		Main.pendingRunnables.put(123456789, this);
	}

	WeakReference<ServiceDialogState> holderRef;
	final ServiceDialogState holder;
}
