/*
 * Checks DialogHelper.loading every 300 ms on its own thread and, once it is false, posts the
 * action to the activity's UI thread.
 */
package unnamed;

import bin.mt.plus.BaseActivity;

final class DeferredUiRunner extends Thread {
    final BaseActivity activity;
    final Runnable action;

    DeferredUiRunner(BaseActivity activity, Runnable action) {
        super();
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void run() {
        while (DialogHelper.loading) try { sleep(300L); } catch (InterruptedException ie) {}

        activity.runOnUiThread(action);
    }
}
