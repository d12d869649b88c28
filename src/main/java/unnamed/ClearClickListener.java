/*
 * Empties both the service's static record of recent activities and the dialog's own item list,
 * then notifies the adapter so the open list redraws empty.
 */
package unnamed;

import android.view.View;

import bin.mt.plus.ActivityRecordService;

public final class ClearClickListener implements View.OnClickListener {
    private final ServiceDialogState holder;

    public ClearClickListener(ServiceDialogState holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ServiceDialogState holder = this.holder;
        ActivityRecordService.recentActivities.clear();
        // The last-seen package and class names are reset as well, so no stale entry survives the
        // clear.
        ActivityRecordService.lastClassName = null;
        ActivityRecordService.lastPackageName = null;
        holder.items.clear();
        holder.adapter.notifyDataSetChanged();
    }
}
