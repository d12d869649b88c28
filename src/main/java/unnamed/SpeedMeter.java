package unnamed;

/**
 * Counts bytes added between samples; start resets both counters and launches a sampler thread
 * that reports each interval's total through onSpeedSample.
 */
public class SpeedMeter {
	public boolean running;
	int lastSpeed = 0;
	int pendingBytes = 0;

	public void onSpeedSample(int bytes) { }

	public final void start() {
		pendingBytes = lastSpeed = 0;
		running = true;
		new SpeedSamplerThread(this).start();
	}

	public final void addBytes(int bytes) {
		synchronized (this) {
			pendingBytes += bytes;
		}
	}
}
