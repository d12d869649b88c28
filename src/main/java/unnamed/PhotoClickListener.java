package unnamed;

import android.view.View;

import bin.mt.plus.PhotoViewer;

/**
 * Click on the selection row under a PhotoViewer image: toggles the check box, whose listener
 * (SelectionCheckedListener) marks the image.
 */
public final class PhotoClickListener implements View.OnClickListener {
    private final PhotoViewer viewer;

    public PhotoClickListener(PhotoViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final void onClick(View v) {
        if (PhotoViewer.getCheckBox(viewer) != null) {
            PhotoViewer.getCheckBox(viewer).toggle();
        }
    }
}
