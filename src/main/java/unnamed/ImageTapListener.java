/*
 * Minimal gesture listener for a SubsamplingScaleImageView that handles only confirmed single
 * taps, turning each into performClick on the view.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import bin.mt.ui.subscaleview.SubsamplingScaleImageView;

/*
 * 图片视图的单击处理器：单击确认时触发 performClick。
 */
public final class ImageTapListener extends GestureDetector.SimpleOnGestureListener {

    final SubsamplingScaleImageView view;

    public ImageTapListener(SubsamplingScaleImageView view) {

        super();

        this.view = view;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {

        view.performClick();

        // Returning true marks the tap as consumed, so the detector does not pass it on.
        return true;
    }
}
