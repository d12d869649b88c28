/*
 * Adds up the byte counts passed to update and reports the running sum against the expected total
 * to a VolumeCallback, but only when that total is positive.
 */
package unnamed;

public final class ProgressTracker2 implements ProgressCallback5 {
	final TrackedInput source;
	final long total;
	final VolumeCallback listener;
	int progress;

	public ProgressTracker2(TrackedInput input, long totalBytes, VolumeCallback progressListener) {
		source = input;
		total = totalBytes;
		listener = progressListener;
		progress = 0;
	}

	@Override
	public final void update(int bytesRead) {
		progress += bytesRead;
		if (total > 0L) {
			listener.onProgress(progress, total);
		}
	}
}
