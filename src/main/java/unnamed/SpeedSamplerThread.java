package unnamed;

import android.os.SystemClock;

/**
 * While the meter runs, it sleeps one second, then under the meter's lock records pending bytes as
 * lastSpeed, resets them and reports the count.
 */
final class SpeedSamplerThread extends Thread {
	final SpeedMeter meter;

	SpeedSamplerThread(SpeedMeter meter) {
		this.meter = meter;
	}

	@Override
	public void run() {
		while (meter.running) {
			SystemClock.sleep(1000);

			synchronized (meter) {
				meter.lastSpeed = meter.pendingBytes;
				meter.pendingBytes = 0;
				meter.onSpeedSample(meter.lastSpeed);
			}
		}
	}
}
