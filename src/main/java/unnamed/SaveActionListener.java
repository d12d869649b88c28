/*
 * Turns file actions on one archive item into extractions through DownloadLauncher. close passes
 * no callback, so the options dialog appears; pickFile hands the extracted file to the given
 * callback; openWith opens it in the given activity through FileOpenCallback2.
 */
package unnamed;

import android.app.Activity;

public final class SaveActionListener implements FileActionsTarget
{
	final FileListItem item;
	final ArchivePage owner;

	public SaveActionListener(ArchivePage owner, FileListItem item)
	{
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final SelectableFileList getOwner()
	{
		return owner;
	}

	@Override
	public final void close()
	{
		DownloadLauncher.startDownload(owner, item, null);
	}

	@Override
	public final void pickFile(FileCallback callback)
	{
		DownloadLauncher.startDownload(owner, item, callback);
	}

	@Override
	public final void openWith(Class<? extends Activity> activityClass)
	{
		DownloadLauncher.startDownload(owner, item, new FileOpenCallback2(owner, activityClass));
	}
}
