/*
 * Dialog button listener that sets the copy task's cancelled flag, which the copy loop reads after
 * each item is copied.
 */
package unnamed;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    private final CopyTask2 task;
    CancelClickListener(CopyTask2 task) {
        this.task = task;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.task.cancelled = true;
    }
}
