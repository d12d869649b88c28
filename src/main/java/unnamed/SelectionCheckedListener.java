package unnamed;

import android.widget.CompoundButton;

import bin.mt.plus.PhotoViewer;

/**
 * PhotoViewer's check box: marks or unmarks the image on the current page.
 */
public final class SelectionCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final PhotoViewer viewer;

    public SelectionCheckedListener(PhotoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PhotoViewer.getChecked(viewer)[PhotoViewer.getViewPager(viewer).getCurrentItem()] = isChecked;
    }
}
