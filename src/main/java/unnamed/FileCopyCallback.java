/*
 * Handles one copy run of selected entries into a destination directory for a CopyThread2 task.
 * For each streamed entry, resolveTarget decides whether it belongs to the selection and where it
 * lands, dropping entries outside the selection or outside the destination and applying the
 * overwrite policy. Dropped entries still add their size to bytesDone so overall progress keeps
 * moving. onProgress and onFileCopied then update the percentages, send throttled UI messages and
 * finish each written file. All progress lives in the shared owner.task fields.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

final class FileCopyCallback
	implements CopyCallback
{
	final int prefixLength;
	final TransferPolicy options;
	final List items;
	String relativePath;
	long lastCallbackTime;
	long lastProgressTime;
	final long totalBytes;
	final CopyThread2 owner;

	FileCopyCallback(CopyThread2 owner, List items, int prefixLength, TransferPolicy options, long totalBytes)
	{
		this.owner = owner;
		this.items = items;
		this.prefixLength = prefixLength;
		this.options = options;
		this.totalBytes = totalBytes;
		lastProgressTime = 0L;
		lastCallbackTime = 0L;
	}

	@Override
	public final OutputStream openOutputStream(File file)
	{
		return FileUtils3.openOutputStream(file);
	}

	@Override
	public final File resolveTarget(StreamEntry entry, int i, int count)
	{
		// null is this method's answer for every entry that is not written; cancellation is
		// checked before any status update.
		if (owner.task.state.cancelled)
			return null;

		for (FileListItem item : (List<FileListItem>)items)
		{
			StreamEntry selected = item.entry;
			// A selected directory matches by path prefix, a selected file only exactly; selection
			// "a/b" as a directory matches "a/b/c.txt".
			if ((selected.isDirectory() && entry.path.startsWith(selected.path)) || entry.path.equals(selected.path))
			{
				owner.task.status = owner.task.page.host.getStringById(R.string.string02cf) + "(" + i + "/" + count + ")";
				owner.task.currentPath = entry.path;

				// Status messages go out at most once per 100 ms; the progress timer is reset too,
				// so onProgress does not send another right away.
				if (System.currentTimeMillis() - lastCallbackTime > 100L)
				{
					owner.task.handler.sendEmptyMessage(0);
					lastProgressTime = lastCallbackTime = System.currentTimeMillis();
				}

				// With prefixLength 2, "a/b/c.txt" becomes "b/c.txt", appended to destDir.
				relativePath = entry.path.substring(prefixLength);
				File targetFile = new File(owner.task.request.destDir + relativePath);

				// Targets whose canonical path falls outside destDir, for example through ".."
				// segments, are counted as done and not written.
				if (!isWithin(new File(String.valueOf(owner.task.request.destDir)), targetFile))
				{
					relativePath = null;
					owner.task.bytesDone += entry.size();
					return null;
				}

				// Only existing non-directory targets consult the policy; existing directories
				// fall through and return their target.
				if (!entry.isDirectory() && targetFile.exists())
				{
					if (options.isAsking())
					{
						options.ask(entry.path.substring(prefixLength));
						// cancelAll after asking aborts the whole task through the shared
						// cancelled flag.
						if (options.cancelAll)
						{
							owner.task.state.cancelled = true;
							return null;
						}
					}

					// Mode 0 returns the existing file as target, 1 skips it and counts its bytes,
					// 2 returns a unique name from FileUtils3.uniqueFile.
					switch (options.mode)
					{
						case 0:
							return targetFile;
						case 1:
							owner.task.bytesDone += entry.size();
							return null;
						case 2:
							return FileUtils3.uniqueFile(targetFile);
						default:
							continue;
					}
				}

				return targetFile;
			}
		}

		// Entries matching no selected item are skipped, but their size still counts toward
		// bytesDone.
		owner.task.bytesDone += entry.size();
		return null;
	}

	@Override
	public final void onProgress(long copied, long total)
	{
		// totalPercent adds finished and skipped bytes to this file's progress: bytesDone 600,
		// copied 200, totalBytes 1000 gives 80. A zero total or totalBytes makes the long division
		// throw.
		owner.task.filePercent = (int)(copied * 100L / total);
		owner.task.totalPercent = (int)((owner.task.bytesDone + copied) * 100L / totalBytes);
		if (System.currentTimeMillis() - lastProgressTime > 100L)
		{
			owner.task.handler.sendEmptyMessage(1);
			lastProgressTime = System.currentTimeMillis();
		}
	}

	@Override
	public final void onFileCopied(StreamEntry entry, File file)
	{
		// Directories add no bytes here; only file sizes advance bytesDone.
		if (!entry.isDirectory())
			owner.task.bytesDone += entry.size();

		// With fixPermissions the file gets mode 666 and owner 0:0; otherwise it is passed to the
		// media scan.
		if (owner.task.fixPermissions)
		{
			PathUtils.setMode(file.getPath(), "666");
			PathUtils.setOwner(file.getPath(), 0, 0);
		}
		else
			App.scanFiles(new String[] {file.getPath()});

		if (relativePath != null)
		{
			System.out.println(relativePath + " " + relativePath.indexOf('/'));

			// Only top-level names go into addedNames: relative path "b" is recorded, "b/c.txt" is
			// not.
			if (relativePath.indexOf('/') == -1)
				owner.task.request.addedNames.add(file.getName());
		}
	}

	@Override
	public final boolean shouldSkip(File file)
	{
		// True when the directory already exists or mkdirs created it.
		return FileUtils3.exists(file) || FileUtils3.mkdirs(file);
	}

	/**
	 * Compares canonical paths; the trailing separator keeps "/dest2" from counting as inside
	 * "/dest". Any IOException counts as outside.
	 */
	private static boolean isWithin(File base, File target)
	{
		try
		{
			String basePath = base.getCanonicalPath();
			String targetPath = target.getCanonicalPath();
			String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			return targetPath.equals(basePath) || targetPath.startsWith(prefix);
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
