/*
 * Reflects export progress in the dialog. Message 1 changes the status text. Message 0 sets
 * progress from arg1 and changes the text once, on the first update. Message 3 dismisses the
 * dialog and toasts the error from obj. Message 2 dismisses it, refreshes the browser at its
 * current path and queues the exported file's name for selection before reloading.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import bin.emh.mt.pro.R;

final class TaskHandler2 extends Handler {
	TaskHandler2(ExportTask2 task, 
		ProgressDialogHelper progress, 
		ActivityHelper context, 
		FileBrowserPage callback
	) {
		this.task = task;
		this.progressDialog = progress;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: {
				progressDialog.setMessageRes(R.string.string0338);
				break;
			}
			case 0: {
				if (firstMessage) {
					firstMessage = false;
					progressDialog.setMessageRes(R.string.string0205);
				}
				progressDialog.setProgress(msg.arg1);
				break;
			}
			case 3: {
				progressDialog.dialog.dismiss();
				final Throwable error = (Throwable)msg.obj;
				final String message = error.getMessage();
				// Falls back to the exception's toString when its message is empty.
				context.showToast(TextUtils.isEmpty(message)?
					error.toString(): message);
				break;
			}
			case 2: {
				progressDialog.dialog.dismiss();
				context.navigator.dispatchAll(new ListItem[] { 
						ListItem.textItem(callback.currentPath2)
					});
				callback.pendingSelectionPaths.add(
						SafDocumentFile.getFileNameFromUri(task.uri));
				callback.onNavigate(false, null, false);
				break;
			}
		}
	}

	final ProgressDialogHelper progressDialog;
	final ExportTask2 task;
	final ActivityHelper context;
	final FileBrowserPage callback;
	boolean firstMessage = true;

}
