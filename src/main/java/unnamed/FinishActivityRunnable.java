/*
 * Runnable that finishes the activity it was built with, so the close can be posted or scheduled.
 */
package unnamed;

import android.app.Activity;

final class FinishActivityRunnable implements Runnable {
    final Activity activity;

    FinishActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.finish();
    }
}
