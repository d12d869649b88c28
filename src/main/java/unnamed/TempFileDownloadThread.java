/*
 * Extracts one archive entry into the page's temp directory off the UI thread and posts the
 * outcome to the handler: what 0 with the File, or what -1 with an error text.
 */
package unnamed;

import android.os.Handler;

import bin.emh.mt.pro.R;

import java.io.File;

final class TempFileDownloadThread extends Thread
{

	final Handler handler;
	final FileListItem item;
	final ArchivePage owner;

	TempFileDownloadThread(ArchivePage owner, FileListItem item, Handler handler)
	{
		this.owner = owner;
		this.item = item;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		try
		{
			// updateStatusText() returns the temp directory, which is created when missing.
			File dir = owner.updateStatusText();
			if (!dir.exists())
				dir.mkdirs();

			File tempFile = new File(dir, item.name);
			// A same-named leftover is deleted first; if deletion fails, an error is reported
			// instead of copying.
			if (!tempFile.exists() || tempFile.delete())
			{
				owner.stream.copyEntry(item.entry, tempFile);
				handler.sendMessage(handler.obtainMessage(0, tempFile));
			}
			else
				throw new Exception("Temp file is exists and failed to delete: " + tempFile.getPath());
		}
		catch (OutOfMemoryError e)
		{
			// Out-of-memory reports a string resource rather than its own message.
			handler.sendMessage(handler.obtainMessage(-1, owner.host.getStringById(R.string.string01da)));
		}
		catch (Throwable e)
		{
			// Every other Throwable passes getMessage(), which can be null.
			handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
		}
	}
}
