/*
 * Builds a transfer's progress dialog from a layout. It fills two text fields once and keeps the
 * title, message and progress bar views that ProgressHandler updates. BackPressListener sets the
 * cancelled flag, and the transfer code reads it.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import bin.emh.mt.pro.R;

final class ProgressDialogHolder {
    /**
     * Once true, it stays true; nothing shown here resets it.
     */
    public boolean cancelled = false;
    final AppDialog dialog;
    final ActivityHelper host;
    final ProgressBar progressBar;
    final TextView titleView;
    final TextView messageView;

    ProgressDialogHolder(ActivityHelper activityHelper, String str, String str2) {
        this.host = activityHelper;
        View findViewById = activityHelper.findViewById(R.layout.layout0057);
        ((TextView) findViewById.findViewById(R.id.id0187)).setText(str);
        ((TextView) findViewById.findViewById(R.id.id018a)).setText(str2);
        this.titleView = (TextView) findViewById.findViewById(R.id.id018e);
        this.messageView = (TextView) findViewById.findViewById(R.id.id0197);
        this.progressBar = (ProgressBar) findViewById.findViewById(R.id.id00f1);
        this.dialog = activityHelper.newBuilder().setView(findViewById).build().create();
        // Attached after create so Back presses reach BackPressListener, which later detaches
        // itself on cancel.
        this.dialog.setOnKeyListener(new BackPressListener(this, activityHelper));
    }
}
