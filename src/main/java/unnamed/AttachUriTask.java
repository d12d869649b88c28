/*
 * Runnable that closes the progress dialog, adds a file name to the host's list, refreshes the
 * host and resets its adapter to an action item followed by a separator.
 */
package unnamed;

import android.net.Uri;

final class AttachUriTask implements Runnable
{
	private final ArchiveRepackThread host;
	private final Uri uri;

	AttachUriTask(ArchiveRepackThread task, Uri uri)
	{
		this.host = task;
		this.uri = uri;
	}

	@Override
	public final void run()
	{
		ArchiveRepackThread task = host;
		Uri uri = this.uri;
		task.task.progress.dialog.dismiss();

		// A null uri falls back to the name of the task's document.
		if (uri != null) {
			task.task.host.fileNames.add(SafDocumentFile.getFileNameFromUri(uri));
		} else {
			task.task.host.fileNames.add(task.task.document.getName());
		}

		task.task.host.refresh(true, null, false);
		task.task.host.view.adapter.setItems(new ListItem[] {
				ListItem.actionItem(task.task.host),
				ListItem.separatorItem()
		});
	}
}
