/*
 * Background task that imports a local file into the page's current folder through its scanner.
 * onPreExecute swaps the earlier progress for a cancellable dialog showing the file name and size.
 * doInBackground picks a name not already listed, streams the file in and sends message 2 on the
 * request's handler. onFinish closes the dialog, clears the progress flag and leaves the page, and
 * errors are shown to the user and logged.
 */
package unnamed;

import bin.emh.mt.pro.R;

import java.io.Closeable;
import java.io.InputStream;

final class FileSaveTask extends BackgroundTask2
{

	final SaveRequest request;
	boolean completed = false;

	FileSaveTask(SaveRequest request)
	{
		this.request = request;
	}

	@Override
	protected final void doInBackground() throws Exception
	{
		request.page.getDisplayName();
		InputStream stream = null;

		try
		{
			String originalName = request.file.getName();
			String folderPath = request.page.currentPath;
			request.page.setPath(folderPath);
			FileInfo[] existing = request.page.scanner.list();
			boolean renamed = false;
			String targetName;

			// On a clash a counter goes before the extension: "a.txt" becomes "a (1).txt", then "a
			// (2).txt", until no listed entry matches; a name with no dot gets " (n)" appended.
			if (SearchTask3.exists(existing, originalName))
			{
				int counter = 0;
				int dotIndex = originalName.lastIndexOf('.');
				String prefix;
				String suffix;

				if (dotIndex == -1)
				{
					prefix = originalName + " (";
					suffix = ")";
				}
				else
				{
					prefix = originalName.substring(0, dotIndex) + " (";
					suffix = ")" + originalName.substring(dotIndex);
				}

				do
				{
					counter++;
					targetName = prefix + counter + suffix;
				}
				while (SearchTask3.exists(existing, targetName));

				renamed = true;
			}
			else
				targetName = originalName;

			String resolvedPath = folderPath + targetName;
			request.page.ensureFolder(request.page.targetDir);
			stream = FileUtils3.openInputStream(request.file);
			request.page.scanner.importStream(targetName, stream, request.options);

			// When the dialog was cancelled during import, addEntry is called with the written
			// path; otherwise the task is marked completed and a renamed import is moved to the
			// original name.
			if (request.dialog.cancelled)
				request.page.scanner.addEntry(resolvedPath);
			else
			{
				completed = true;

				if (renamed)
				{
					String finalPath = folderPath + originalName;
					request.page.scanner.addEntry(finalPath);
					request.page.scanner.renameEntry(resolvedPath, finalPath);
				}
			}
		}
		catch (Exception e)
		{
			// On failure the stream is closed, the source file deleted and the exception rethrown.
			IoUtils.close((Closeable) stream);
			request.file.delete();
			throw e;
		}

		request.handler.sendEmptyMessage(2);
	}

	@Override
	protected final void onPreExecute()
	{
		request.progress.dismiss();
		// The dialog shows the current folder's last path segment, the file name as title and the
		// formatted size.
		request.dialog = new CancellableProgressDialog(request.page.host, null, FileScanner.lastSegment(request.page.currentPath));
		request.dialog.setTitle(request.file.getName());
		request.dialog.setMessage(SizeFormatter.format(request.size));
		request.dialog.setMessageRes(R.string.string02d3);
		request.dialog.create();
		request.dialog.dialog.show();
	}

	@Override
	protected final void onSuccess()
	{
	}

	@Override
	protected final void onError(Exception error)
	{
		request.page.host.showError(error);
		ErrorLogger.log(error);
	}

	@Override
	protected final void onFinish()
	{
		request.dialog.dismissProgress();
		request.progress.active = false;
		request.page.onBack();
	}
}
