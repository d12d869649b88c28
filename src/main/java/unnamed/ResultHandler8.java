/*
 * Shows the copy task's current item name as the progress dialog's message each time a message
 * arrives.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ResultHandler8 extends Handler {
    final CopyTask2 task;

    ResultHandler8(CopyTask2 task) {
        this.task = task;
    }

    @Override
    public final void handleMessage(Message msg) {
        this.task.progressDialog2.setMessage(this.task.currentName);
    }
}
