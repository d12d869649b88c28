/*
 * Listens to the tiled image view of a sampled page. Once tiles load, it discards the temporary
 * thumbnail and its task; if loading fails, it falls back to showing the task's bitmap in the
 * PhotoView.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import bin.mt.plus.PhotoViewer;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import uk.co.senab.photoview.PhotoView;

final class PhotoLoadListener extends SubsamplingScaleImageView.DefaultOnImageEventListener
{
	final PhotoLoadCallback parent;
	final ImageView thumbView;
	final SubsamplingScaleImageView subsamplingView;
	final PhotoView photoView;
	final LoadTask loadTask;
	final int position;

	PhotoLoadListener(PhotoLoadCallback parent, ImageView thumbView, SubsamplingScaleImageView subsamplingView, PhotoView photoView, LoadTask loadTask, int position)
	{
		this.parent = parent;
		this.thumbView = thumbView;
		this.subsamplingView = subsamplingView;
		this.photoView = photoView;
		this.loadTask = loadTask;
		this.position = position;
	}

	@Override
	public final void onImageLoaded()
	{
		thumbView.setVisibility(View.GONE);
		thumbView.setImageDrawable(null);
		// The slot is cleared before recycling, so destroyItem finds null and does not recycle the
		// task a second time.
		PhotoViewer.getItems(parent.adapter.viewer)[position] = null;
		loadTask.recycle();
	}

	@Override
	public final void onImageLoadError(Exception e)
	{
		// On failure the task stays in the items array, so its bitmap remains in use by the
		// PhotoView and destroyItem recycles it later.
		thumbView.setVisibility(View.GONE);
		thumbView.setImageDrawable(null);
		subsamplingView.setVisibility(View.GONE);
		photoView.setVisibility(View.VISIBLE);
		photoView.setOnViewTapListener(parent.adapter.viewer);
		PhotoViewer.setupPhotoView(parent.adapter.viewer, photoView, loadTask);
	}
}
