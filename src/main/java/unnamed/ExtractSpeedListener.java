/*
 * Sends each speed sample to the task handler as message 3, with bytes per second in arg1.
 */
package unnamed;

final class ExtractSpeedListener extends SpeedMeter {
	final SearchTask3 task;

	ExtractSpeedListener(SearchTask3 task) {
		this.task = task;
	}

	@Override
	public final void onSpeedSample(int bytesPerSecond) {
		task.handler.sendMessage(task.handler.obtainMessage(3, bytesPerSecond, 0));
	}
}
