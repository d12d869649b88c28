package unnamed;

import android.os.Build;
import android.view.MotionEvent;

/**
 * Helpers for reading {@link MotionEvent} data across API levels.
 */
public final class MotionEventHelper {
    static AxisReader pointerHelper;
    static {
        // Chosen once per process by API level: 14+, then 12–13, otherwise a reader that returns
        // 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            pointerHelper = new DefaultAxisGetter();
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
            pointerHelper = new AxisValueGetter();
        else pointerHelper = new ZeroPointerHelper();
    }

    /**
     * Return the index of the pointer that changed.
     */
    public static int getPointerIndex(MotionEvent event) {
        // Pointer index sits in bits 8–15 of the action. Example: action 0x0105 gives index 1.
        return (event.getAction() & 0xff00)
                >> 8;
    }

    /**
     * Returns the axis value read through the reader chosen for the running API level.
     */
    public static float getPointerAxis(MotionEvent event,
                                             int axis) {
        return pointerHelper.getAxis(event, axis);
    }

    public static int getActionMasked(MotionEvent event) {
        // The low 8 bits give the action without the pointer index, e.g. 0x0105 gives 5.
        return (event.getAction() & MotionEvent.ACTION_MASK);
    }

    @Deprecated
    public static int getPointerCountCompat(MotionEvent event) {
        return event.getPointerCount();
    }
}
