package unnamed;

import android.view.MotionEvent;

/**
 * Axis reader that returns zero for every event and axis.
 */
class ZeroPointerHelper implements AxisReader {
    @Override
    public float getAxis(MotionEvent e, int axis) {
        return 0;
    }
}
