package unnamed;

import android.content.DialogInterface;

import bin.mt.plus.BaseActivity;

/**
 * Finishes the activity when its message dialog is closed (a message about an error the activity
 * cannot go on after).
 */
final class ActivityFinishListener implements DialogInterface.OnDismissListener {
    private final BaseActivity activity;

    ActivityFinishListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
