/*
 * Progress listener for a CopyJobState: each chunk adds to the bytes done and the speed meter,
 * then posts message 2 to redraw; cancellation follows the job's dialog.
 */
package unnamed;

final class CopyProgressListener2 implements TransferProgressListener {
	final CopyJobState job;

	CopyProgressListener2(CopyJobState job) {
		this.job = job;
	}

	@Override
	public final void onProgress(int bytes) {
		job.progress += bytes;
		job.speedMeter.addBytes(bytes);
		job.handler.sendEmptyMessage(2);
	}

	@Override
	public final boolean isCancelled() {
		return job.dialog.cancelled;
	}
}
