package unnamed;

import bin.emh.mt.pro.R;

/**
 * Runnable that sets the holder's title to a string resource fixed at construction.
 */
public final class SetTextResTask implements Runnable {
	private final ProgressDialogHelper holder;
	private final int textRes;

	public SetTextResTask(ProgressDialogHelper holder) {
		this.holder = holder;
		this.textRes = R.string.string0338;
	}

	@Override
	public void run() {
		holder.title.setText(textRes);
	}
}
