/*
 * Holds a view at target top and left offsets measured from the position recorded by the last
 * captureOffsets call. captureOffsets records the laid-out top and left and then calls
 * applyOffsets. applyOffsets passes each target minus the view's current shift to ElevationUtils.
 * setTopOffset reapplies only when the target actually changes.
 */
package unnamed;

import android.view.View;

public final class ChildOffsetHelper {
    private final View view;
    public int layoutTop;
    private int layoutLeft;
    public int targetTopOffset;
    public int targetLeftOffset;

    public ChildOffsetHelper(final View view) {
        this.view = view;
    }

    public final void applyOffsets() {
        // For example, with layoutTop 100, current top 110 and targetTopOffset 30, the value
        // passed is 30 - 10 = 20.
        ElevationUtils.setNextFocusValue(view, targetTopOffset - (view.getTop() - layoutTop));
        ElevationUtils.setMinimumHeightValue(view, targetLeftOffset - (view.getLeft() - layoutLeft));
    }

    public final void captureOffsets() {
        layoutTop = view.getTop();
        layoutLeft = view.getLeft();
        applyOffsets();
    }

    public final boolean setTopOffset(final int offset) {
        if (targetTopOffset != offset) {
            targetTopOffset = offset;
            applyOffsets();
            return true;
        }

        return false;
    }
}
