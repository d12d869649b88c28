/*
 * Key listener for a dialog that needs two back presses within two seconds to cancel a progress
 * dialog. The first press records its time and shows a hint toast. A second press inside that
 * window marks dialogHelper as cancelled, detaches this listener from the dialog and changes the
 * toast text. The press time and the toast persist between calls.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import bin.emh.mt.pro.R;

final class BackPressExitListener implements DialogInterface.OnKeyListener {

    final ProgressDialogHelper2 dialogHelper;
    final ActivityHelper activityHelper;

    long lastBackPressTime;
    MessageToast toast;

    BackPressExitListener(ProgressDialogHelper2 dialogHelper, ActivityHelper activityHelper) {
        this.dialogHelper = dialogHelper;
        this.activityHelper = activityHelper;
        // Starting at 0 sends the first press to the else branch, because any current time minus 0
        // exceeds 2000, so toast exists before the cancel branch uses it.
        this.lastBackPressTime = 0;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            // For example, presses at 10000 ms and 11500 ms are 1500 apart and cancel. Presses at
            // 10000 ms and 12500 ms are 2500 apart, so the timer restarts instead.
            if (System.currentTimeMillis() - lastBackPressTime < 2000) {
                dialogHelper.cancelled = true;
                // Detaching stops further back presses from reaching this code after the cancel.
                dialogHelper.dialog.setOnKeyListener(null);
                toast.setText(R.string.string0053);
            } else {
                lastBackPressTime = System.currentTimeMillis();
                if (toast == null) {
                    toast = MessageToast.makeText(activityHelper.main, R.string.string022c, 0);
                } else {
                    toast.setText(R.string.string022c);
                }
            }
            toast.show();
            // Returning true consumes the back key, so the dialog does not handle it itself.
            // Key-up events and other keys return false and fall through.
            return true;
        }
        return false;
    }
}
