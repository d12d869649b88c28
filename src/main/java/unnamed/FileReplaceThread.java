/*
 * Rewrites a zip archive on a background thread. Every entry is copied into a temporary archive
 * next to the original, except entries named in xmlOverrides, whose data is replaced by the
 * encoded XML bytes. After both archives are closed, the original is backed up and the temporary
 * archive is renamed over it, either as a plain File or through a document Uri. Progress messages
 * go to uiHandler, and the dialog is dismissed whether the run succeeds or fails.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.Deflater;

final class FileReplaceThread extends Thread
{
	final ReplaceTask owner;
	final Handler uiHandler;
	final Runnable onDone;
	final ProgressDialogHelper finisher;

	FileReplaceThread(ReplaceTask owner, Handler uiHandler, Runnable onDone, ProgressDialogHelper finishOnUi)
	{
		this.owner = owner;
		this.uiHandler = uiHandler;
		this.onDone = onDone;
		this.finisher = finishOnUi;
	}

	@Override
	public final void run()
	{
		File tempFile = null;
		Uri tempUri = null;
		ZipArchiveReader zr = null;
		ZipArchiveWriter zw = null;

		try
		{
			// A null uriString selects the plain File path; otherwise the temporary document is
			// created in the parent of the document Uri.
			if (owner.holder.request.uriString == null)
			{
				tempFile = FileDeleter.createTempFile(owner.holder.request.file.getParentFile());

				zr = new ZipArchiveReader(owner.holder.request.file);
				zw = new ZipArchiveWriter(tempFile);
			}
			else
			{
				tempUri = SafDocumentFile.createTempDocument(App.instance, Uri.parse(SafDocumentFile.getParentUriString(owner.holder.request.uriString)));

				zr = new ZipArchiveReader(owner.holder.request.uriString, App.instance);
				zw = new ZipArchiveWriter(tempUri, App.instance);
			}

			zw.strict = true;
			zw.setCompressionLevel(Deflater.DEFAULT_COMPRESSION);
			// The comment of the source archive is carried over, and the entry count is kept to
			// scale progress.
			zw.setComment(zr.comment);
			int count = zr.entryCount();

			int position = 0;
			Enumeration<ArchiveEntry> entries = zr.entries();

			while (entries.hasMoreElements())
			{
				ArchiveEntry current = entries.nextElement();
				// Report progress as a percentage of the entries handled so far
				position += 100;
				// The message value is position / count: with 4 entries it carries 25, 50, 75 and
				// 100; an empty archive never enters the loop, so no division by zero occurs.
				Message notification = this.uiHandler.obtainMessage(position / count, current.getName());
				this.uiHandler.sendMessage(notification);

				if (owner.holder.request.xmlOverrides.containsKey(current.getName()))
				{
					BinaryXmlDecoder xmlDecoder = owner.holder.request.xmlOverrides.get(current.getName());
					// The original entry header is reused while its data comes from the encoded
					// XML.
					zw.putEntry(current);
					zw.write(xmlDecoder.toBytes());
					zw.closeEntry();
				}
				else
					zw.copyEntry(current, zr);
			}

			zw.flush();

			// Both archives are closed before the rename, so the replacement file is complete when
			// it takes the original's place.
			zw.close();
			zr.close();

			if (owner.holder.request.uriString == null)
			{
				FileUtils3.createBackup(owner.holder.request.file);

				// renameTo reports failure by returning false, so it is turned into an IOException
				// to reach the cleanup below.
				if (!tempFile.renameTo(owner.holder.request.file))
					throw new IOException("Replace file error: " + owner.holder.request.file.getName());
			}
			else
			{
				FileUtils3.isExternalStorage(owner.holder.request.uriString);

				if (SafRenamer.renameDocument(App.instance, tempUri, owner.holder.request.file.getName()) == null)
					throw new IOException("Replace file error: " + owner.holder.request.file.getName());
			}

			// onDone runs on the UI thread only after the replacement has succeeded.
			owner.holder.activity.runOnUiThread(onDone);
			owner.holder.request.busy = false;
		}
		catch (Throwable thrown)
		{
			// Closes both archives and removes whichever temporary target was created.
			IoUtils.closeQuietly(zr);
			IoUtils.closeQuietly(zw);
			FileDeleter.deleteQuietly(tempFile);

			if ((tempUri != null) && SafUtils.exists(App.instance, tempUri))
				SafUtils.delete(App.instance, tempUri);

			owner.holder.activity.showMessage(R.string.string00b1, thrown.getMessage(), false);
		}
		finally
		{
			// Runs after both success and failure.
			finisher.dismissDialog();
		}
	}

}
