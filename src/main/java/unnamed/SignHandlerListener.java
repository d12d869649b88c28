/*
 * Turns signing status and progress callbacks into messages on the InstallThread's handler.
 * Message 0 carries a text, 1 a percentage in arg1, and 2 nothing.
 */
package unnamed;

import bin.emh.mt.pro.R;

final class SignHandlerListener implements StatusCallback {
	final InstallThread holder;

	SignHandlerListener(InstallThread holder) {
		this.holder = holder;
	}

	@Override
	public final void onStatus(int status) {
		switch (status) {
			case SignStatus.STATUS_DONE:
				// Completion posts no message.
				return;
			case SignStatus.STATUS_CANCELLED:
				holder.handler.sendMessage(holder.handler.obtainMessage(0, holder.fileBrowserRef.host.getString(R.string.string0338)));
				return;
			case SignStatus.STATUS_ERROR:
				holder.handler.sendMessage(holder.handler.obtainMessage(0, holder.fileBrowserRef.host.getString(R.string.string004f)));
				return;
			case SignStatus.STATUS_RUNNING:
				holder.handler.sendEmptyMessage(2);
				break;
		}
	}

	@Override
	public final void onProgressUpdate(int current, int total) {
		// The percentage uses integer division, so 3 of 8 gives 300 / 8 = 37. total must be
		// nonzero.
		holder.handler.sendMessage(holder.handler.obtainMessage(1, current * 100 / total, 0));
	}
}
