/*
 * Starts extracting one archive entry to a temporary file: it shows a loading dialog, builds a
 * result handler bound to that dialog and the optional callback, and runs the copy on a new
 * thread.
 */
package unnamed;

import bin.emh.mt.pro.R;

public final class DownloadLauncher
{

	public static void startDownload(ArchivePage page, FileListItem item, FileCallback callback)
	{
		LoadingDialog loadingDialog = page.host.createPage(R.string.string00da).show();
		DownloadResultHandler handler = new DownloadResultHandler(loadingDialog, page, callback, item);
		TempFileDownloadThread thread = new TempFileDownloadThread(page, item, handler);
		thread.start();
	}
}
