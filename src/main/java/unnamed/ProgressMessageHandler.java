/*
 * Updates a CopyJobState dialog on the handler's thread: code 2 shows remaining size and percent,
 * code 3 shows speed.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class ProgressMessageHandler extends Handler {
	final CopyJobState job;

	ProgressMessageHandler(CopyJobState job) {
		this.job = job;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 2:
				job.dialog.setCountText(SizeFormatter.format(job.totalSize - job.progress));
				if (job.totalSize != 0) {
					// E.g. 512 of 2048 bytes gives 25; skipped for an empty file so there is no
					// division by zero.
					job.dialog.setProgress((int) (job.progress * 100 / job.totalSize));
				}
				break;
			case 3:
				job.dialog.setMessage(SizeFormatter.format(msg.arg1) + "/s");
				break;
		}
	}
}
