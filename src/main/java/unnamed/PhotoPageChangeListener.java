/*
 * Refreshes the viewer's title, subtitle, page counter and optional checkbox whenever the pager
 * settles on a new page.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import bin.mt.plus.PhotoViewer;

import java.io.File;

public final class PhotoPageChangeListener extends ViewPager.SimpleOnPageChangeListener
{
	final PhotoViewer viewer;

	public PhotoPageChangeListener(PhotoViewer viewer)
	{
		this.viewer = viewer;
	}

	@Override
	public final void onPageSelected(int page)
	{
		viewer.setTitle(((File) PhotoViewer.getFiles(viewer).get(page)).getName());
		viewer.toolbar.setSubtitle(PhotoViewer.getFileNames(viewer)[page]);
		// The counter is one-based, so page index 2 of 10 files reads "3/10".
		PhotoViewer.getPageCounter(viewer).setText(String.format("%d/%d", page + 1, PhotoViewer.getFiles(viewer).size()));

		// The checkbox may be absent; when present, its state comes from the checked array at the
		// same index.
		if (PhotoViewer.getCheckBox(viewer) != null)
		{
			PhotoViewer.getCheckBox(viewer).setChecked(PhotoViewer.getChecked(viewer)[page]);
		}
	}
}
