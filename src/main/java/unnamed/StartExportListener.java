/*
 * Starts an export when the dialog button is pressed. It shows a progress dialog, creates the
 * handler that updates that dialog, installs a progress reporter on the task that posts to the
 * handler, and runs the task on a worker thread.
 */
package unnamed;

import android.content.DialogInterface;

import bin.emh.mt.pro.R;

final class StartExportListener implements DialogInterface.OnClickListener {
	StartExportListener(ExportTask2 task, 
		ActivityHelper context, 
		FileBrowserPage callback
	) {
		this.task = task;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {		
		final ExportTask2 task = this.task;
		final ActivityHelper context = this.context;
		final FileBrowserPage callback = this.callback;
		final ProgressDialogHelper dialogHelper = new ProgressDialogHelper(context.main)
			.setTitleRes(R.string.string0093)
			.setMessageRes(R.string.string0202)
			.show();
		final TaskHandler2 handler = new TaskHandler2(
			task, dialogHelper, context, callback);
		// The reporter is attached before the thread starts so that progress from the very first
		// step reaches the dialog.
		task.handler = new ProgressReporter(
			task, handler);
		(new WorkerThread(task, handler)).start();
	}

	private final ExportTask2 task;
	private final ActivityHelper context;
	private final FileBrowserPage callback;
}
