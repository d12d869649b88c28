/*
 * Runs on the UI thread after a failed load and turns the page into its error state. The stored
 * file name for the position becomes empty and all three image views are hidden. The page's error
 * view is then shown, with clicks going to the viewer.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import bin.emh.mt.pro.R;
import bin.mt.plus.PhotoViewer;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import uk.co.senab.photoview.PhotoView;

final class ResetItemRunnable implements Runnable
{
	private final PhotoLoadCallback owner;
	private final int position;
	private final PhotoView photoView;
	private final SubsamplingScaleImageView subsamplingView;
	private final ImageView thumbView;
	private final View itemView;

	ResetItemRunnable(PhotoLoadCallback owner, int position, PhotoView photoView, SubsamplingScaleImageView subsamplingView, ImageView thumbView, View itemView)
	{
		this.owner = owner;
		this.position = position;
		this.photoView = photoView;
		this.subsamplingView = subsamplingView;
		this.thumbView = thumbView;
		this.itemView = itemView;
	}

	@Override
	public final void run()
	{
		PhotoLoadCallback owner = this.owner;
		int position = this.position;
		PhotoView photoView = this.photoView;
		SubsamplingScaleImageView subsamplingView = this.subsamplingView;
		ImageView thumbView = this.thumbView;
		View itemView = this.itemView;
		// An empty entry leaves the subtitle blank when PhotoPageChangeListener later selects this
		// page.
		PhotoViewer.getFileNames(owner.adapter.viewer)[position] = "";
		photoView.setVisibility(View.GONE);
		subsamplingView.setVisibility(View.GONE);
		thumbView.setVisibility(View.GONE);
		View errorView = itemView.findViewById(R.id.id0187);
		errorView.setVisibility(View.VISIBLE);
		// The viewer serves as the click listener for the error view, just as it does for taps on
		// loaded images.
		errorView.setOnClickListener(owner.adapter.viewer);
	}
}
