/*
 * Downloads a remote entry into a temp folder for its directory, then hands the result to a
 * callback. Only one export job may run at a time.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public final class FileDownloads
{
	public static void downloadEntry(FtpBrowserPage ftpPage, FileEntry6 entry, FileCallback callback)
	{
		// The folder is named by the CRC32 hex of the current remote path, so same-named entries
		// from different directories land in separate folders.
		File tempDir = new File(ftpPage.tempDir, ThumbnailCache2.crc32Hex(ftpPage.currentPath3));
		if (!tempDir.exists())
		{
			//noinspection ResultOfMethodCallIgnored
			tempDir.mkdirs();
		}
		
		File file = new File(tempDir, entry.name);
		// Rejects names whose canonical path leaves the temp folder, such as one starting with
		// "../".
		if (!isInsideDir(tempDir, file))
		{
			ftpPage.host.showToast("Invalid file name: " + entry.name);
			return;
		}
		if (file.exists())
		{
			if (!file.delete())
			{
				ftpPage.host.showToast("Temp file is exists and failed to delete: " + file.getPath());
				return;
			}
		}
		
		ExportJob job = new ExportJob(ftpPage, entry, file);
		DownloadCallback downloadCallback = new DownloadCallback(callback, ftpPage, entry);
		
		// The flag is checked and set under the class lock, so a request made while another job is
		// running is dropped without any message.
		synchronized (ExportJob.class)
		{
			if (ExportJob.running)
			{
				return;
			}
			ExportJob.running = true;
		}
		new ExportTask3(job, downloadCallback).start();
	}
	
	private static boolean isInsideDir(File dir, File file)
	{
		try
		{
			String base = dir.getCanonicalPath();
			// The trailing separator stops a sibling such as "/tmp/ab" from matching the base
			// "/tmp/a".
			if (!base.endsWith(File.separator))
			{
				base += File.separator;
			}
			return file.getCanonicalPath().startsWith(base);
		}
		catch (IOException e)
		{
			// A path that can't be resolved counts as outside the folder.
			return false;
		}
	}
}
