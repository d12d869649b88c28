/*
 * Shows a message dialog with a title and a single button for the given activity, and is meant to
 * run later as a Runnable. When finishOnDismiss is set, dismissing the dialog finishes the
 * activity through ActivityFinishListener. The message text gets a selector background and a
 * CopyLongClickListener.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.Window;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

public final class MessageDialogRunnable implements Runnable {

    private final BaseActivity activity;
    private final String message;
    private final String title;
    private final boolean finishOnDismiss;

    public MessageDialogRunnable(BaseActivity activity,
                                 String message,
                                 String title,
                                 boolean finishOnDismiss) {
        this.activity = activity;
        this.message = message;
        this.title = title;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public final void run() {
        BaseActivity act = activity;
        String msg = message;
        String title = this.title;
        boolean finish = finishOnDismiss;

        // Skipped when the activity is finishing, so no dialog opens on an activity that is
        // closing.
        if (!act.isFinishing()) {
            AlertDialog dialog = new AlertDialog.Builder(act)
                    .setMessage(msg)
                    .setTitle(title)
                    .setPositiveButton(R.string.string0063, null)
                    .show();
            if (finish) {
                // Attached right after show, before the user can dismiss the dialog.
                dialog.setOnDismissListener(new ActivityFinishListener(act));
            }
            Window window = dialog.getWindow();
            // getWindow can return null, so the message view lookup is guarded.
            if (window != null) {
                View messageView = window.findViewById(android.R.id.message);
                FileListConfig.applySelectorBackground(messageView);
                messageView.setOnLongClickListener(new CopyLongClickListener(act));
            }
        }
    }
}
