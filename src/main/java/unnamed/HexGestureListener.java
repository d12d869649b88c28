/*
 * Turns touch gestures on the hex view into buffer selections and vertical scrolling. Tap points
 * are converted to content coordinates by adding the view's scrollY before the renderer maps them
 * to a byte offset. Double tap and long press collapse the selection onto the tapped byte. A
 * single tap moves the cursor or, when the tap hits the current selection or position, opens the
 * popup. Fling and scroll keep scrollY within 0..contentHeight.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import bin.mt.hex.HexEditView;

public final class HexGestureListener extends GestureDetector.SimpleOnGestureListener {

    int touchSlop;
    final HexEditView view;

    public HexGestureListener(HexEditView view, Context ctx) {
        this.view = view;
        this.touchSlop = ViewConfiguration.get(ctx).getScaledTouchSlop();
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        HexEditView view = this.view;
        // The final false argument to offsetAt is passed unchanged here and in onSingleTapUp.
        int tapOffset = view.renderer.offsetAt(e.getX(), e.getY() + view.scrollY, false);
        // Taps beyond the data are ignored and return false, which also keeps onLongPress from
        // vibrating.
        if (tapOffset < view.buffer.dataSize) {
            if (view.buffer.hasSelection) {
                // A tap inside an editable selection keeps that selection, so the popup can act on
                // it.
                if (view.renderer.readOnly || tapOffset < view.buffer.selectionStart || tapOffset > view.buffer.selectionEnd) {
                    view.buffer.setSelection(tapOffset, tapOffset);
                }
            } else {
                view.buffer.setSelection(tapOffset, tapOffset);
            }
            HexEditView.resetBlink(view);
            view.invalidate();
            // The popup position uses the scroll offset that scrollToOffset returns after bringing
            // the byte into view.
            HexEditView.updatePopup(view, view.scrollToOffset(tapOffset));
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velX, float velY) {
        boolean consumed = false;
        if (velY != 0) {
            HexEditView view = this.view;
            // The velocity is negated because a downward fling moves the content toward smaller
            // scrollY. The scroller is bounded to 0..contentHeight and may overfling by the view's
            // overfling distance.
            HexEditView.getScroller(view).fling(0, view.scrollY, 0, (int) -velY, 0, 0, 0,
                    view.renderer.contentHeight(), 0, HexEditView.getOverflingDistance(view));
            HexEditView.touchScroll(view);
            view.invalidate();
            consumed = true;
        }
        return consumed;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        // Reuses the double-tap handling and vibrates only when a byte was actually selected.
        if (this.onDoubleTap(e)) {
            this.view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
        boolean consumed = false;
        if (dy != 0) {
            HexEditView view = this.view;
            int delta = Math.round(dy);
            // Clamped to the content: with scrollY 100 and dy -150 the candidate -50 becomes 0.
            int candidate = view.scrollY + delta;
            int maxScroll = view.renderer.contentHeight();
            if (candidate < 0) {
                candidate = 0;
            } else if (candidate > maxScroll) {
                candidate = maxScroll;
            }
            HexEditView.touchScroll(view);
            view.setScrollPosition(candidate);
            consumed = true;
        }
        return consumed;
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        HexEditView view = this.view;
        int offset = view.renderer.offsetAt(e.getX(), e.getY() + view.scrollY, false);
        EditBuffer buffer = view.buffer;
        if (buffer.hasSelection) {
            // A tap outside the selection, or any tap when read-only, moves the cursor. Passing
            // the renderer's anchorIndex as the second argument here differs from onDoubleTap.
            if (view.renderer.readOnly || offset < buffer.selectionStart || offset > buffer.selectionEnd) {
                buffer.setSelection(offset, view.renderer.anchorIndex);
                view.scrollToOffset(offset);
            } else {
                // A tap inside an editable selection opens the popup and returns early, so
                // onTapUnhandled isn't called.
                HexEditView.showPopupFor(view);
                HexEditView.resetBlink(view);
                view.invalidate();
                return false;
            }
        } else {
            final boolean isNewPos = view.buffer.selectionStart != offset;
            final boolean offsetSync = view.buffer.anchorIndex == view.renderer.anchorIndex;

            // The cursor moves when the tap hits a new offset or when the buffer's anchorIndex
            // differs from the renderer's. Tapping the current spot again opens the popup, unless
            // read-only.
            if (isNewPos || !offsetSync) {
                view.buffer.setSelection(offset, view.renderer.anchorIndex);
                view.scrollToOffset(offset);
            } else {
                if (view.renderer.readOnly) {
                    view.scrollToOffset(offset);
                } else {
                    HexEditView.updatePopup(view, view.scrollToOffset(offset));
                }
            }
        }
        if (view.listener != null) view.listener.onTapUnhandled();
        HexEditView.resetBlink(view);
        view.invalidate();
        // Returns false on every path, including after handling the tap.
        return false;
    }
}
