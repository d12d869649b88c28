package unnamed;

import bin.emh.mt.pro.R;

final class CloneStatusListener implements StatusCallback {
	/** Reference to outer task. */
	final RepackThread task;

	/**
	 * Creates new callback instance.
	 *
	 * @param task task reference
	 */
	CloneStatusListener(final RepackThread task) {
		this.task = task;
	}

	@Override
	public final void onStateChanged(final int state) {
		// States are numbered from 1; the map gives the case for each one
		switch (CloneStateMap.codes[state - 1]) {
		case 1:
			task.handler.sendMessage(
					task.handler.obtainMessage(0,
							R.string.string004f, 0));
			break;

		case 3:
			task.handler.sendMessage(
					task.handler.obtainMessage(0,
							R.string.string0338, 0));
			break;

		case 4:
			task.handler.sendEmptyMessage(2);
			break;

		default:
			break;
		}
	}

	@Override
	public final void onProgress(final int cur, final int total) {
		// Percent as an integer, e.g. cur 3 of total 8 gives 37; a total of 0 throws
		// ArithmeticException.
		task.handler.sendMessage(
				task.handler.obtainMessage(1,
						cur * 100 / total, 0));
	}
}
