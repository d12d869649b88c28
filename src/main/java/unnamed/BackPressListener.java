/*
 * Watches Back presses on the progress dialog. The first press shows a warning toast and starts a
 * two-second window. A second press inside that window sets the holder's cancelled flag, removes
 * this listener and changes the toast text.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import bin.emh.mt.pro.R;

// Cancels the operation when Back is pressed twice within two seconds.
final class BackPressListener implements DialogInterface.OnKeyListener {
    final ActivityHelper context;
    MessageToast dialog;
    final ProgressDialogHolder holder;
    /**
     * Holds the time of the last warning press. It is 0 before any press and -1 after cancelling,
     * and from then on every key is passed through.
     */
    long lastPressTime;

    BackPressListener(ProgressDialogHolder progressDialogHolder, ActivityHelper activityHelper) {
        this.holder = progressDialogHolder;
        this.context = activityHelper;
        this.lastPressTime = 0;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        if (this.lastPressTime == -1) {
            return false;
        }
        // Only key-down (action 0) of the Back key (keycode 4) counts; key-up and other keys
        // return false so the dialog handles them itself.
        if (keyEvent.getAction() != 0 || i != 4) {
            return false;
        }
        // For example, presses at 1000 and 2500 ms are 1500 ms apart, which is under 2000, so the
        // second one cancels; a press at 3500 ms instead restarts the window.
        if (System.currentTimeMillis() - this.lastPressTime < 2000) {
            this.holder.cancelled = true;
            this.lastPressTime = -1;
            this.holder.dialog.setOnKeyListener(null);
            this.dialog.setText(R.string.string0053);
        } else {
            this.lastPressTime = System.currentTimeMillis();
            // The toast is created on the first warning and reused afterwards; the cancel branch
            // can be reached only after a warning, so the toast exists by then.
            if (this.dialog == null) {
                this.dialog = MessageToast.makeText(this.context.main, R.string.string022c, 0);
            } else {
                this.dialog.setText(R.string.string022c);
            }
        }
        this.dialog.show();
        return true;
    }
}
