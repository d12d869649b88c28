/*
 * Animation for a released item that, once finished, either clears the target view's state at once
 * or, with a positive delay, queues the view and posts a DropAnimationRunnable to the
 * RecyclerView. It also releases the overdraw child when that child is the animated view.
 */
package unnamed;

final class ItemDropAnimator extends SwipeItemAnimator {
    final DragSwipeHelper touchHelper;
    final int delay;
    final RecyclerHolder targetHolder;

    ItemDropAnimator(DragSwipeHelper touchHelper, RecyclerHolder holder, int position, int direction, float fromX, float fromY, float toX, float toY, int delay, RecyclerHolder targetHolder) {
        super(touchHelper, holder, position, direction, fromX, fromY, toX, toY);
        this.touchHelper = touchHelper;
        this.delay = delay;
        this.targetHolder = targetHolder;
    }

    @Override
    public final void onEnd(ViewHelper viewHelper) {
        // Super runs first so the holder is made recyclable and ended is set before any follow-up
        // work.
        super.onEnd(viewHelper);
        // A canceled animation skips all follow-up, leaving the view's state and the overdraw
        // child as they are.
        if (!canceled) {
            if (delay <= 0) {
                SwipeTouchCallback.clearChildState(targetHolder);
            } else {
                // The view is recorded in pendingViews and the animator marked removed before the
                // posted runnable runs.
                touchHelper.pendingViews.add(targetHolder.itemView);
                removed = true;
                if (delay > 0) {
                    touchHelper.recyclerView.post(new DropAnimationRunnable(touchHelper, this, delay));
                }
            }
            if (touchHelper.overdrawChild == targetHolder.itemView) {
                touchHelper.clearOverdrawChild(targetHolder.itemView);
            }
        }
    }
}
