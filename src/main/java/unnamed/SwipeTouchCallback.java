/*
 * Supplies the policy and geometry for dragging and swiping RecyclerView items. Subclasses provide
 * movement flags, move handling and swipe results. Static helpers choose drop targets, scroll at
 * edges, convert between relative and absolute direction bits, and pack flags. Drawing and view
 * cleanup go to one TouchImplementation chosen at class load by platform version.
 * computeScrollDistance combines how far a drag leaves the list with how long it has lasted,
 * shaping each with one of the two interpolators.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.animation.Interpolator;

import java.util.List;

/**
 * Base callback that controls swiping and dragging of {@link RecyclerView} items.
 */
public abstract class SwipeTouchCallback {
    public abstract void onSwiped(RecyclerHolder viewHolder);

    private static final Interpolator dragInterpolator = new EaseInQuintInterpolator();

    public float getSwipeThreshold(RecyclerHolder viewHolder) {
        return 0.5f;
    }

    private static final Interpolator swipeInterpolator = new EaseOutInterpolator();

    public static float getMoveThreshold() {
        return 0.5f;
    }

    /**
     * Flags may use the start/end bits; getMovementFlags converts them to left/right for the
     * view's layout direction.
     */
    public abstract int getAbsoluteMovementFlags(RecyclerHolder viewHolder);

    public abstract boolean onMove(RecyclerView recyclerView, RecyclerHolder source, RecyclerHolder target);

    /**
     * These three switches are fixed to true and, being static, are hidden rather than overridden
     * by subclasses.
     */
    public static boolean isLongPressDragEnabled() {
        return true;
    }

    public static boolean isDragEnabled() {
        return true;
    }

    public static boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * -1 marks the pixel limit as not yet read; computeScrollDistance reads it on first call and
     * reuses it afterwards.
     */
    private int maxScrollDistance = -1;

    /**
     * Called after a dragged item moved onto a target item.
     * <p>
     * If the LayoutManager implements {@link ItemMover}, it is informed about the move. Otherwise the
     * view scrolls to the given position when the target touches an edge of the padded area.
     */
    public static void scrollToEdgeIfNeeded(RecyclerView view, RecyclerHolder current, RecyclerHolder target, int direction) {
        // mLayout is used without a check, so the view must have a layout manager.
        RecyclerLayoutManager layoutManager = view.mLayout;
        if (layoutManager instanceof ItemMover) {
            ((ItemMover) layoutManager).move(current.itemView, target.itemView);
        } else {
            // Each edge is tested separately, and every hit calls scrollToPosition with the same
            // direction value.
            if (layoutManager.canScrollHorizontally()) {
                // An edge counts as reached when the target's decorated bounds touch or pass the
                // padding, not the raw view bounds.
                if (RecyclerLayoutManager.getDecoratedLeft(target.itemView) <= view.getPaddingLeft()) {
                    view.scrollToPosition(direction);
                }

                if (RecyclerLayoutManager.getDecoratedRight(target.itemView) >= view.getWidth() - view.getPaddingRight()) {
                    view.scrollToPosition(direction);
                }
            }

            if (layoutManager.canScrollVertically()) {
                if (RecyclerLayoutManager.getDecoratedTop(target.itemView) <= view.getPaddingTop()) {
                    view.scrollToPosition(direction);
                }

                if (RecyclerLayoutManager.getDecoratedBottom(target.itemView) >= view.getHeight() - view.getPaddingBottom()) {
                    view.scrollToPosition(direction);
                }
            }
        }
    }

    private static TouchImplementation implementation;

    static {
        // Lollipop and later, Honeycomb up to Lollipop, and older releases each get their own
        // implementation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            implementation = new ElevationItemDecoration();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            implementation = new ItemTouchCallbackBase();
        } else {
            implementation = new BasicTouchImpl();
        }
    }

    /**
     * Returns its argument unchanged, as passThroughFloat does.
     */
    public static float identityFloat(float dur) {
        return dur;
    }

    public static float passThroughFloat(float value) {
        return value;
    }

    /**
     * Defines a target to place the dragged item into.
     */
    public static RecyclerHolder chooseDropTarget(RecyclerHolder selected,
                                                  List<RecyclerHolder> dropTargets, int curX, int curY) {
        // right and bottom are where the dragged item's edges sit at the current position; dx and
        // dy are its offset from its laid-out spot, and their signs choose which tests run.
        int right = curX + selected.itemView.getWidth();
        int bottom = curY + selected.itemView.getHeight();
        final int dx = curX - selected.itemView.getLeft();
        final int dy = curY - selected.itemView.getTop();
        final int targetsSize = dropTargets.size();
        RecyclerHolder winner = null;
        int winnerScore = -1;
        int score;
        for (int i = 0; i < targetsSize; i++) {
            RecyclerHolder target = dropTargets.get(i);
            if (dx > 0) {
                // Moving right, the target's right edge must lie past the item's laid-out right
                // edge but short of its current one, and the widest gap wins; with the item's
                // right edge laid out at 100 and now at 180, a target whose right edge is 150
                // scores 30.
                int diff = target.itemView.getRight() - right;
                if (diff < 0 && target.itemView.getRight() > selected.itemView.getRight()) {
                    score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }
            // The other three directions mirror this, using the target's left, top or bottom; one
            // winner is kept across all directions and targets, and null means none qualified.
            if (dx < 0) {
                int diff = target.itemView.getLeft() - curX;
                if (diff > 0 && target.itemView.getLeft() < selected.itemView.getLeft()) {
                    score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }
            if (dy < 0) {
                int diff = target.itemView.getTop() - curY;
                if (diff > 0 && target.itemView.getTop() < selected.itemView.getTop()) {
                    score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }
            if (dy > 0) {
                int diff = target.itemView.getBottom() - bottom;
                if (diff < 0 && target.itemView.getBottom() > selected.itemView.getBottom()) {
                    score = Math.abs(diff);
                    if (score > winnerScore) {
                        winnerScore = score;
                        winner = target;
                    }
                }
            }
        }
        return winner;
    }

    /**
     * Clears the changes made on the holder's item view.
     *
     * @param viewHolder The View that interaction is completed.
     */
    public static void clearChildState(RecyclerHolder viewHolder) {
        implementation.clearView(viewHolder.itemView);
    }

    /**
     * Draws the holder's item view with the given translation.
     *
     * @param canvas Canvas which RecyclerView is drawing its children
     * @param parent RecyclerView to which Item View is attached to
     * @param holder The View to draw
     * @param x      The translateX of the object
     * @param y      The translateY of the object
     * @param state  The current action state
     */
    public static void drawChild(Canvas canvas, RecyclerView parent, RecyclerHolder holder,
                                 float x, float y, int state) {
        implementation.drawChild(canvas, parent, holder.itemView, x, y, state);
    }

    /**
     * Like the static overload, but it also forwards the isCurrentlyActive flag.
     */
    public void drawChild(Canvas canvas, RecyclerView recyclerView, RecyclerHolder viewHolder, float x, float y, int actionState, boolean isCurrentlyActive) {
        implementation.drawChild(canvas, recyclerView, viewHolder.itemView, x, y, actionState, isCurrentlyActive);
    }

    public static void onSelected(RecyclerHolder holder) {
        // A null holder is ignored.
        if (holder != null) {
            implementation.onSelectedView(holder.itemView);
        }
    }

    final int getMovementFlags(RecyclerView view, RecyclerHolder holder) {
        return convertToAbsoluteDirection(getAbsoluteMovementFlags(holder),
                ElevationUtils.getLayoutDirectionRaw(view));
    }

    public static int convertToRelativeDirection(int typeFlags, int layout) {
        // 0xc0c0c selects the bits of value 4 and 8 in each of the three low bytes.
        final int masked = typeFlags & 0xc0c0c;
        if (masked == 0) { // does not have left right start end, just pass back.
            return typeFlags;
        }
        typeFlags &= ~masked;
        // With layout 0 each bit moves up two places: 4 becomes 16 and 8 becomes 32.
        if (layout == 0) {
            return typeFlags | (masked << 2); //<< 2 => from LEFT to START
        }
        // Otherwise the pair swaps. A shift by one turns 4 into 8 and 8 into 16. The 16 lies
        // outside the mask and is kept, while the 8 lies inside it and moves up two more places to
        // 32. So 4 becomes 32 and 8 becomes 16.
        int tmp = masked << 1;
        return typeFlags | (~0xc0c0c & tmp) | ((tmp & 0xc0c0c) << 2);
    }

    public static int convertToAbsoluteDirection(int flags, int layoutDirection) {
        // 0x303030 selects the bits of value 16 and 32 in each of the three low bytes.
        final int masked = flags & 0x303030;
        if (masked == 0) { // does not have left right start end, just pass back.
            return flags;
        }
        flags &= ~masked;
        // Layout 0 moves them down two places: 16 becomes 4 and 32 becomes 8.
        if (layoutDirection == 0) {
            return flags | (masked >> 2);//>> 2 => from START to LEFT
        }
        // Otherwise they swap: 16 becomes 8, and 32 becomes 16 and then 4.
        int tmp = masked >> 1;
        return flags | (~0x303030 & tmp) | ((tmp & 0x303030) >> 2);
    }

    public final int computeScrollDistance(RecyclerView parent, int size, int outOfBounds, long elapsedMillis) {
        if (this.maxScrollDistance == -1) {
            this.maxScrollDistance = parent.getResources()
                    .getDimensionPixelSize(DimenIds.DIMEN_SMALL);
        }
        int maxScroll = this.maxScrollDistance;
        int absOutOfBounds = Math.abs(outOfBounds);
        int direction = (int) Math.signum(outOfBounds);
        // How far out of bounds the drag is relative to size, capped at 1.
        float ratio = Math.min(1.0f, absOutOfBounds * 1.0f / size);

        // Takes its sign from outOfBounds and scales maxScroll by the shaped ratio.
        int preTarget = (int) (direction * maxScroll * swipeInterpolator.getInterpolation(ratio));

        // the scroll speeds up during the first two seconds
        float durationRatio = elapsedMillis <= 2000L ? elapsedMillis / 2000.0f : 1.0f;

        // The quintic ease-in keeps early scrolling slow: at 1000 ms the factor is 0.5^5 =
        // 0.03125, and it reaches 1 at 2000 ms.
        int target = (int) (preTarget * dragInterpolator.getInterpolation(durationRatio));
        // A result truncated to 0 still moves one pixel in the drag direction; an outOfBounds of 0
        // gives -1.
        if (target == 0) {
            return outOfBounds > 0 ? 1 : -1;
        }

        return target;
    }

    public static long getAnimationDuration(RecyclerView recyclerView, int animationType) {
        final ItemAnimator itemAnimator = recyclerView.mItemAnimator;
        if (itemAnimator == null) {
            // Type 8 uses the move duration and every other type the remove duration; without an
            // animator the fallbacks are 200 and 250 ms.
            return animationType == 8 ? 200L : 250L;
        } else {
            return animationType == 8 ? itemAnimator.mMoveDuration : itemAnimator.mRemoveDuration;
        }
    }

    public static int composeFlags(int dragFlags, int swipeFlags) {
        // Drag flags go to bits 16 to 23, swipe flags to bits 8 to 15, and their union to the low
        // byte; drag 3 with swipe 12 gives 0x30C0F.
        return (dragFlags << 16) | (swipeFlags << 8) | (swipeFlags | dragFlags);
    }

    public static int getNoFlags() {
        return 0;
    }
}
