package unnamed;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for the reload dialog in ArchivePage.onBack.
 * -1 reports an error, 0 finishes, anything else shows the dialog.
 */
final class LoadHandler extends Handler {
	final ArchivePage owner;
	final LoadingDialog dialog;

	LoadHandler(ArchivePage owner, LoadingDialog dialog) {
		this.owner = owner; this.dialog = dialog;
	}

	/**
	 * Every path except the show message ends in refreshAll, so the list shows either the new or
	 * the restored items.
	 */
	@Override
	public final void handleMessage(Message message) {
		if (message.what == -1) {
			dialog.dismissSafely();
			owner.host.showMessage((String) message.obj);
			owner.refreshAll();
		} else if (message.what == 0) {
			dialog.dismissSafely();
			owner.refreshAll();
		} else {
			dialog.show();
		}
	}
}
