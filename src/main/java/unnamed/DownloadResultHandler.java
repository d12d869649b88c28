/*
 * Receives the extraction thread's result on the handler's thread, closes the loading dialog, then
 * reports an error or passes the extracted file on.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.io.File;

final class DownloadResultHandler extends Handler
{
	final FileCallback callback;
	final FileListItem item;
	final LoadingDialog loading;
	final ArchivePage owner;

	DownloadResultHandler(LoadingDialog loading, ArchivePage owner, FileCallback callback, FileListItem item)
	{
		this.loading = loading;
		this.owner = owner;
		this.callback = callback;
		this.item = item;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Dismissed first on every message, whether it reports success or failure.
		loading.dismissSafely();
		// what -1 carries an error string in obj; any other what carries the extracted File.
		if (msg.what == -1)
		{
			owner.host.showToast((String) msg.obj);
			return;
		}

		File tempFile = (File) msg.obj;
		// With no callback the file goes to the options dialog, using the item's MIME type.
		if (callback == null)
		{
			FileOptionsDialog.show(owner, tempFile, item.mime);
		}
		else
		{
			callback.onFileSelected(tempFile);
		}
	}
}
