/*
 * Prepares the archive's images for the photo viewer on a background thread. It collects image
 * entries from the page, keeps at most the last 100 collected, extracts any not yet on disk into
 * the page's temp directory, and posts a PhotoViewer intent with the paths, the current index and
 * the page id as what 0. Any Throwable is posted as what -1 with its message.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import bin.mt.plus.PhotoViewer;

import java.io.File;
import java.util.ArrayList;

public final class ImagePreviewThread extends Thread
{
	final FileListItem current;
	final ArchivePage owner;
	final Handler handler;

	public ImagePreviewThread(ArchivePage owner, FileListItem current, Handler handler)
	{
		this.owner = owner;
		this.current = current;
		this.handler = handler;
	}

	@Override
	public final void run()
	{
		try
		{
			File base = owner.updateStatusText();
			if (!base.exists())
				base.mkdirs();

			ArrayList<DownloadTask> photos = new ArrayList<>();
			int index = -1;
			int photoCount = 0;

			for (DownloadTask item : owner.items)
			{
				if (item.mime.startsWith("image/"))
				{
					photos.add(item);
					if (item == current)
						index = photoCount;
					photoCount++;
					// Stops early once the current image is found, more than 50 follow it and over
					// 100 are collected: with current at 60, the loop stops when photoCount
					// reaches 111.
					if (index != -1 && photoCount - index > 50 && photos.size() > 100)
						break;
				}
			}

			ArrayList<String> paths = new ArrayList<>();
			// Keeps the last 100: with 111 photos the offset is 11, and the current image at 60
			// becomes position 49.
			int offset = photos.size() > 100 ? photos.size() - 100 : 0;
			int capacity = photos.size();
			int position = 0;

			for (DownloadTask entry : photos.subList(offset, capacity))
			{
				FileListItem photo = (FileListItem) entry;
				File tempDir = new File(base, photo.name);

				// Files already extracted under the entry's name are reused instead of copied
				// again.
				if (!tempDir.exists())
					owner.stream.copyEntry(photo.entry, tempDir);

				if (photo == current)
					index = position;
				position++;
				paths.add(tempDir.getPath());
			}
			photos.clear();

			Intent intent = new Intent(owner.host.main, PhotoViewer.class);
			Bundle args = new Bundle();
			args.putStringArrayList("path", paths);
			args.putInt("position", index);
			args.putInt("id", owner.instanceId);
			intent.putExtras(args);
			handler.sendMessage(handler.obtainMessage(0, intent));
		}
		catch (Throwable e)
		{
			handler.sendMessage(handler.obtainMessage(-1, e.getMessage()));
		}
	}
}
