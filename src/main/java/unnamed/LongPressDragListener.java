/*
 * Starts a drag on long press: it finds the RecyclerView child under the event, checks its
 * movement flags from the callback against a mask, records the touch point as the drag origin and
 * selects the holder.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 监听手势事件
 */
final class LongPressDragListener extends GestureDetector.SimpleOnGestureListener {
    final DragSwipeHelper owner;

    LongPressDragListener(DragSwipeHelper owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onDown(MotionEvent motionEvent) {
        // Returning true reports the down event as handled by the detector.
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent motionEvent) {
        View child = owner.findChildView(motionEvent);
        if (child != null) {
            RecyclerHolder holder = owner.recyclerView.findHolder(child);
            if (holder != null) {
                int movementFlags = owner.callback.getMovementFlags(owner.recyclerView, holder);
                int flag = 16711680;
                // The flags must share a bit with the mask, and the first pointer must be the one
                // already tracked as active; otherwise the long press is ignored.
                if (((movementFlags & flag) != 0) && motionEvent.getPointerId(0) == owner.activePointerId) {
                    // movementFlags is reused here to hold the active pointer's index, not flags.
                    movementFlags = motionEvent.findPointerIndex(owner.activePointerId);
                    float x = motionEvent.getX(movementFlags);
                    float y = motionEvent.getY(movementFlags);
                    owner.initialX = x;
                    owner.initialY = y;
                    DragSwipeHelper helper = owner;
                    // Offsets restart at zero so the drag is measured from the long-press point.
                    owner.dy = 0.0f;
                    helper.dx = 0.0f;
                    SwipeTouchCallback.reset();
                    owner.select(holder, 2);
                }
            }
        }
    }
}
