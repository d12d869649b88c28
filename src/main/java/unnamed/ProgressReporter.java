/*
 * Forwards export progress to a handler. A value of -1 sends message 1. Any other value sends
 * message 0 with the value in arg1, but only when it differs from the last value sent.
 */
package unnamed;

import android.os.Handler;

final class ProgressReporter implements ProgressListener {

	ProgressReporter(ExportTask2 task, Handler handler) {
		this.task = task;
		this.handler = handler;
		this.progress = 0;
	}

	@Override
	public final void setProgress(int value) {
		if (value == -1) {
			handler.sendEmptyMessage(1);
			return;
		}
		if (value != progress) {
			progress = value;
			handler.sendMessage(
				handler.obtainMessage(0, value, 0));
		}
	}

	final Handler handler;			
	final ExportTask2 task;
	int progress;
}
