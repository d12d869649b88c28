/*
 * Sends each speed sample to the job handler as message 3, with bytes per second in arg1.
 */
package unnamed;

final class ProgressSpeedListener extends SpeedMeter {
	final CopyJobState job;

	ProgressSpeedListener(CopyJobState job) {
		this.job = job;
	}

	@Override
	public final void onSpeedSample(int bytesPerSecond) {
		job.handler.sendMessage(job.handler.obtainMessage(3, bytesPerSecond, 0));
	}
}
