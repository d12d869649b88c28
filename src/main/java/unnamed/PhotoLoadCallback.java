/*
 * Receives the outcome of an asynchronous image load for one pager page and applies it on the UI
 * thread. An error hands the page to ResetItemRunnable. A success first checks that the page view
 * still carries the viewer's current lock tag, then records a subtitle and the LoadTask in the
 * viewer's per-position arrays. It finally shows the image either as a thumbnail plus a tiled
 * SubsamplingScaleImageView, with PhotoLoadListener finishing the swap, or directly in the
 * PhotoView.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import bin.mt.plus.PhotoViewer;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.davemorrissey.labs.subscaleview.ImageSource;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

final class PhotoLoadCallback implements ImageLoadCallback
{
	final PhotoPagerAdapter adapter;
	final View itemView;
	final int position;
	final PhotoView photoView;
	final ImageView thumbView;
	final SubsamplingScaleImageView subsamplingView;

	PhotoLoadCallback(PhotoPagerAdapter adapter, View itemView, int position, PhotoView photoView, ImageView thumbView, SubsamplingScaleImageView subsamplingView)
	{
		this.adapter = adapter;
		this.itemView = itemView;
		this.position = position;
		this.photoView = photoView;
		this.thumbView = thumbView;
		this.subsamplingView = subsamplingView;
	}

	@Override
	public final void onError()
	{
		adapter.viewer.runOnUiThread(new ResetItemRunnable(this, position, photoView, subsamplingView, thumbView, itemView));
	}

	@Override
	public final void onLoaded(final LoadTask task)
	{
		adapter.viewer.runOnUiThread(new Runnable()
		{
			@Override
			public final void run()
			{
				// PhotoPagerAdapter stamps the lock on the view when the page is created and
				// clears the tag when it is destroyed, so a result that arrives late for a
				// destroyed page, or after the lock changed, is dropped.
				if (itemView.getTag() != PhotoViewer.getLock(adapter.viewer))
				{
					return;
				}

				long time;

				// A timestamp of -1 means the task carries none, so the file's modification time
				// is used instead.
				if (task.timestamp == -1)
				{
					time = ((File) PhotoViewer.getFiles(adapter.viewer).get(position)).lastModified();
				}
				else
				{
					time = task.timestamp;
				}

				// The subtitle is the formatted time, two spaces, and the size in parentheses,
				// such as "<time>  (4000x3000)".
				PhotoViewer.getFileNames(adapter.viewer)[position] = String.format("%s  (%dx%d)", DateFormatter.formatTime(time), task.width, task.height);

				// Only the visible page updates the toolbar now; other pages show their subtitle
				// once selected through PhotoPageChangeListener.
				if (PhotoViewer.getViewPager(adapter.viewer).getCurrentItem() == position)
				{
					adapter.viewer.toolbar.setSubtitle(PhotoViewer.getFileNames(adapter.viewer)[position]);
				}

				// Keeping the task in the items array lets destroyItem recycle its bitmap if the
				// page goes away.
				PhotoViewer.getItems(adapter.viewer)[position] = task;

				// For a sampled task the small bitmap fills in until the full-resolution tiles are
				// decoded straight from the file.
				if (task.sampled)
				{
					photoView.setVisibility(View.GONE);
					Uri uri = Uri.fromFile((File) PhotoViewer.getFiles(adapter.viewer).get(position));
					thumbView.setImageBitmap(task.bitmap);
					if (uri == null)
					{
						throw new NullPointerException("Uri must not be null");
					}
					subsamplingView.setImage(ImageSource.uri(uri));
					subsamplingView.setOnImageEventListener(new PhotoLoadListener(PhotoLoadCallback.this, thumbView, subsamplingView, photoView, task, position));
					subsamplingView.setOnClickListener(adapter.viewer);
					// The tiles follow the EXIF orientation of the file.
					subsamplingView.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
				}

				else
				{
					thumbView.setVisibility(View.GONE);
					subsamplingView.setVisibility(View.GONE);
					photoView.setOnViewTapListener(adapter.viewer);
					PhotoViewer.setupPhotoView(adapter.viewer, photoView, task);
				}
			}
		});
	}
}
