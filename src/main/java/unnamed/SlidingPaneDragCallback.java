/*
 * Drag callback for a SlidingPaneLayout that works on the child held in layout._0_2. It uses
 * layout.oo as the slide range and layout._0_4() to switch to arithmetic measured from the right
 * edge. A capture stores a fraction in layout.oO. A release picks a settle position from the
 * velocity or that fraction, and the vertical clamp keeps values within oo of the start edge.
 * Capture is refused while layout.o0 is true; otherwise it follows the child's _0_2 layout flag.
 */
package unnamed;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Drag callback that slides the pane of a {@link SlidingPaneLayout}.
 */
public final class SlidingPaneDragCallback extends DragCallback {

    final SlidingPaneLayout layout;

    public SlidingPaneDragCallback(SlidingPaneLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onViewCaptured(View capturedChild, int activePointerId) {

        // With no _0_2 child, the fraction resets to 0.
        if (layout._0_2 == null) {
            layout.oO = 0;
        } else {
            boolean reversed = layout._0_4();
            final SlidingPaneLayout.LayoutParams lp = (SlidingPaneLayout.LayoutParams) layout._0_2.getLayoutParams();
            int childWidth = layout._0_2.getWidth();

            // When reversed, the value is mirrored from the right: width 1000, value 200 and child
            // width 300 give 500.
            if (reversed) {
                activePointerId = layout.getWidth() - activePointerId -
                        childWidth;
            }

            // Padding and margin on the start side are removed: 500 - (16 + 8) = 476.
            activePointerId -=
                    (reversed ? layout.getPaddingRight() : layout.getPaddingLeft()) +
                            (reversed ? lp.rightMargin : lp.leftMargin);

            // Float division: 476 / 952 gives 0.5. An oo of 0 gives Infinity, or NaN when the
            // value is also 0.
            layout.oO = (float) activePointerId / layout.oo;

            // o(oO) is called only when _0O_2 is nonzero, and the three-argument o only when the
            // child's lp.oO flag is set.
            if (layout._0O_2 != 0) {
                layout.o(layout.oO);
            }

            if (lp.oO) {
                layout.o(layout._0_2, layout.oO,
                        layout.o);
            }
        }

        // Invalidated in both branches, including when there is no _0_2 child.
        layout.invalidate();
    }

    @Override
    public final int getViewVerticalDragRange(View child) {
        return layout.oo;
    }

    @Override
    public final void onViewDragStateChanged(int state) {
        // Acts only when _0o_2.o is 0. A fraction of exactly 0 calls o(_0_2) and clears OO; any
        // other value sets OO. Both paths send TYPE_WINDOW_STATE_CHANGED.
        if (layout._0o_2.o == 0) {
            if (layout.oO == 0) {
                layout.o(layout._0_2);
                layout.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                layout.OO = false;
            } else {
                layout.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
                layout.OO = true;
            }
        }
    }

    @Override
    public final void onEdgeTouched(int edgeFlags, int pointerId) {
        layout._0o_2.o(layout._0_2, pointerId);
    }

    @Override
    public final void onViewReleased(View releasedChild, float xvel, float yvel) {
        int left;
        // The target comes from the start edge, plus oo when the fling goes toward the far side or
        // the drag stopped past half. With padding 16, margin 8 and oo 400: xvel 0 and oO 0.6 give
        // 424, while oO of exactly 0.5 gives 24.
        final SlidingPaneLayout.LayoutParams lp = (SlidingPaneLayout.LayoutParams) releasedChild.getLayoutParams();
        if (layout._0_4()) {
            // Reversed: with width 1000, an offset of 24, oo 400 and a 300-wide _0_2, a pass gives
            // 1000 - 424 - 300 = 276, otherwise 676.
            int startToRight = layout.getPaddingRight() + lp.rightMargin;
            if (xvel < 0 || (xvel == 0 && layout.oO > 0.5f)) {
                startToRight += layout.oo;
            }
            left = layout.getWidth() - startToRight -
                    layout._0_2.getWidth();
        } else {
            left = layout.getPaddingLeft() + lp.leftMargin;
            if (xvel > 0 || (xvel == 0 && layout.oO > 0.5f)) {
                left += layout.oo;
            }
        }
        // The chosen left and the released child's current top go to _0o_2.o, followed by a
        // redraw.
        layout._0o_2.o(left, releasedChild.getTop());
        layout.invalidate();
    }

    @Override
    public final boolean tryCaptureView(View child, int pointerId) {
        return layout.o0 ? false
                : ((SlidingPaneLayout.LayoutParams) child.getLayoutParams())._0_2;
    }

    @Override
    public final void onViewPositionChanged(View changedView, int left) {
        // Every position change calls layout.o() and ignores the new left value.
        layout.o();
    }

    @Override
    public final int clampViewPositionHorizontal(View child, int dx) {
        return child.getTop();
    }

    @Override
    public final int clampViewPositionVertical(View child, int newTop) {
        // Non-reversed, the value is clamped into the range from start to start + oo: start 24 and
        // oo 400 turn 500 into 424 and -10 into 24.
        final SlidingPaneLayout.LayoutParams lp = (SlidingPaneLayout.LayoutParams) layout._0_2.getLayoutParams();

        if (layout._0_4()) {
            // Reversed, the range runs from start - oo to start: 1000 - (24 + 300) gives a start
            // of 676 and an end of 276.
            int startBound = layout.getWidth() -
                    (layout.getPaddingRight() + lp.rightMargin + layout._0_2.getWidth());
            int endBound = startBound - layout.oo;
            return Math.max(Math.min(newTop, startBound), endBound);
        } else {
            int startBound = layout.getPaddingLeft() + lp.leftMargin;
            int endBound = startBound + layout.oo;
            return Math.min(Math.max(newTop, startBound), endBound);
        }
    }
}
