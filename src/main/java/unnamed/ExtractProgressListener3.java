/*
 * Progress listener for SearchTask3 uploads: each chunk adds to the group's sent bytes and the
 * speed meter, then posts message 2 to redraw; cancellation follows the task dialog.
 */
package unnamed;

final class ExtractProgressListener3 implements TransferProgressListener {
	final SearchTask3 task;

	ExtractProgressListener3(SearchTask3 task) {
		this.task = task;
	}

	@Override
	public final void onProgress(int bytes) {
		task.currentCheck.unpackedSize += bytes;
		task.speedMeter.addBytes(bytes);
		task.handler.sendEmptyMessage(2);
	}

	@Override
	public final boolean isCancelled() {
		return task.dialog.cancelled;
	}
}
