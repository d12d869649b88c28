/*
 * Supplies one page per file to the viewer's ViewPager. Each page is inflated, tagged with the
 * viewer's lock, and handed to BitmapLoader2 together with a PhotoLoadCallback that fills it in
 * later. Destroying a page clears the tag, recycles any stored LoadTask and the tiled view, and
 * empties the items slot.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import bin.emh.mt.pro.R;
import bin.mt.plus.PhotoViewer;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public final class PhotoPagerAdapter extends PagerAdapter
{
	final PhotoViewer viewer;

	public PhotoPagerAdapter(PhotoViewer viewer)
	{
		this.viewer = viewer;
	}

	@Override
	public final int getCount()
	{
		return PhotoViewer.getFiles(viewer).size();
	}
	
	@Override
	public final Object instantiateItem(ViewGroup container, final int position)
	{
		View view = viewer.inflate(R.layout.layout00aa);
		final ImageView thumbView = (ImageView) view.findViewById(R.id.id00ef);
		final PhotoView photoView = (PhotoView) view.findViewById(R.id.id00ec);
		final SubsamplingScaleImageView subsamplingView = (SubsamplingScaleImageView) view.findViewById(R.id.id009e);
		// PhotoLoadCallback compares this tag against the lock to decide whether its result still
		// applies.
		view.setTag(PhotoViewer.getLock(viewer));
		BitmapLoader2.loadAsync((File) PhotoViewer.getFiles(viewer).get(position), new PhotoLoadCallback(this, view, position, photoView, thumbView, subsamplingView));
		container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return view;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object)
	{
		View view = (View) object;
		view.setTag(null);
		// The slot is null while the load is pending or after PhotoLoadListener already released
		// the task.
		LoadTask task = PhotoViewer.getItems(viewer)[position];

		if (task != null && !task.isRecycled())
		{
			task.recycle();
		}

		SubsamplingScaleImageView subsamplingView = (SubsamplingScaleImageView) view.findViewById(R.id.id009e);
		// The listener is detached before recycling so no image event reaches PhotoLoadListener
		// for a page that no longer exists.
		subsamplingView.setOnImageEventListener(null);
		subsamplingView.recycle();
		PhotoViewer.getItems(viewer)[position] = null;
		container.removeView(view);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object)
	{
		// instantiateItem returns the page view itself as the key, so identity comparison
		// suffices.
		return view == object;
	}
}
