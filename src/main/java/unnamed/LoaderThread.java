/*
 * Background thread that runs a list's load and reports to a Handler: what 0 on success, or -1
 * with the exception message on failure.
 */
package unnamed;

import android.os.Handler;

final class LoaderThread extends Thread {
    final ManagerHub owner;
    final Handler handler;
    final SelectableFileList task;

    LoaderThread(final ManagerHub owner, final Handler handler, final SelectableFileList task) {
        super();
        this.owner = owner;
        this.handler = handler;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            // Message 2 shows the progress dialog if loading takes longer than 200 ms
            this.handler.sendEmptyMessageDelayed(2, 200L);
            task.load();
            // Message 2 is withdrawn on both outcomes, so a load that finishes within 200 ms never
            // triggers it.
            this.handler.removeMessages(2);
            this.handler.sendEmptyMessage(0);
        } catch (final Exception ex) {
            this.handler.removeMessages(2);
            // Only Exception is caught, and getMessage() can be null, so the handler may receive a
            // null text.
            this.handler.sendMessage(this.handler.obtainMessage(-1, (Object) ex.getMessage()));
        }
    }
}
