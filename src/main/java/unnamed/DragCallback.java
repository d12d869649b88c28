/*
 * Base callback for drag handling. Only tryCaptureView must be implemented. Every other
 * notification hook is an empty no-op, and every clamp and range method returns 0 unless
 * overridden.
 */
package unnamed;

import android.view.View;

public abstract class DragCallback {

    public void onViewDragStateChanged(int state) {
    }

    public void onViewPositionChanged(View changedView, int left) {
    }


    public void onViewCaptured(View capturedChild, int activePointerId) {
    }

    public void onViewReleased(View releasedChild, float xvel, float yvel) {
    }


    public void onEdgeTouched(int edgeFlags, int pointerId) {
    }

    public void onEdgeDragStarted() {
    }


    /**
     * Decides whether the given child may be captured by the given pointer; this is the only
     * required override.
     */
    public abstract boolean tryCaptureView(View child, int pointerId);

    public int clampViewPositionHorizontal(View child, int left) {
        return 0;
    }

    public int clampViewPositionVertical(View child, int top) {
        return 0;
    }

    public int getViewHorizontalDragRange() {
        return 0;
    }

    public int getViewVerticalDragRange(View child) {
        return 0;
    }
}
