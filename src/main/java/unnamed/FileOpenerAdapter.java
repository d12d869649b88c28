/*
 * Adapts one FTP entry to the file-actions interface. Each action downloads the entry first and
 * then either shows the options dialog, passes the file to a callback, or opens it with a given
 * activity.
 */
package unnamed;

import android.app.Activity;

public final class FileOpenerAdapter implements FileActionsTarget
{
	final FtpBrowserPage ftpPage;
	final FileEntry6 entry;
	
	public FileOpenerAdapter(FtpBrowserPage ftpPage, FileEntry6 entry)
	{
		this.ftpPage = ftpPage;
		this.entry = entry;
	}
	
	@Override
	public final SelectableFileList getOwner()
	{
		return ftpPage;
	}
	
	@Override
	public final void close()
	{
		// A null callback makes DownloadCallback show the options dialog.
		FileDownloads.downloadEntry(ftpPage, entry, null);
	}
	
	@Override
	public final void pickFile(FileCallback callback)
	{
		FileDownloads.downloadEntry(ftpPage, entry, callback);
	}
	
	@Override
	public final void openWith(Class<? extends Activity> activity)
	{
		FileDownloads.downloadEntry(ftpPage, entry, new OpenWithCallback(ftpPage, activity));
	}
}
