/*
 * Applies SearchTask3 progress to its dialog on the handler's thread, choosing the update by the
 * message code sent from the scan and upload work.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;

final class DialogMessageHandler extends Handler {
	final SearchTask3 task;

	DialogMessageHandler(SearchTask3 task) {
		this.task = task;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				task.dialog.setCountText(task.currentCheck.entryCount + " (" + SizeFormatter.format(task.currentCheck.totalSize) + ")");
				break;
			case 1:
				task.dialog.setCountText(task.currentCheck.entryCount + " (" + SizeFormatter.format(task.currentCheck.totalSize) + ")");
				task.dialog.setTitle(R.string.string02d3);
				task.dialog.beginTransfer();
				break;
			case 2:
				// Code 2 shows what is left, entries not yet done and bytes not yet sent, e.g. 10
				// entries with 3 done shows 7; the percent is sent bytes times 100 over the total,
				// skipped when the total is zero.
				task.dialog.setCountText(task.currentCheck.entryCount - task.currentCheck.dexCount + " (" + SizeFormatter.format(task.currentCheck.totalSize - task.currentCheck.unpackedSize) + ")");
				if (task.currentCheck.totalSize != 0) {
					task.dialog.setProgress((int) (task.currentCheck.unpackedSize * 100 / task.currentCheck.totalSize));
				}
				break;
			case 3:
				task.dialog.setMessage(SizeFormatter.format(msg.arg1) + "/s");
				break;
			case 4:
				task.pageRoot.clearSelection();
				task.browser.onNavigate(true, null, false);
				break;
			case 5:
				task.dialog.setCurrentItem((String) msg.obj);
				break;
		}
	}
}
