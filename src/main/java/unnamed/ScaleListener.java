/*
 * Applies each pinch step from the detector to the helper's target, scaling around the gesture's
 * focus point.
 */
package unnamed;

import android.view.ScaleGestureDetector;

final class ScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
    final ScaleGestureHelper host;

    ScaleListener(ScaleGestureHelper helper) {
        host = helper;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        // A NaN or infinite factor is skipped; returning false makes the detector keep
        // accumulating until a usable step is handled.
        if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
            return false;
        } else {
            host.target.scaleBy(scaleFactor, detector.getFocusX(), detector.getFocusY());
            return true;
        }
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
    }
}
