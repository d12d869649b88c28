package unnamed;

import android.view.View;

import bin.mt.plus.PhotoViewer;

/**
 * The PhotoViewer toolbar's up arrow: leaves the viewer as the back key does, so the checked
 * images are handed back.
 */
public final class PhotoNavigationListener implements View.OnClickListener {
    private final PhotoViewer viewer;

    public PhotoNavigationListener(PhotoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View v) {
        viewer.onBackPressed();
    }
}
