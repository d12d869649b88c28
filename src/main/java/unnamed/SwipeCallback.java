/*
 * Supplies drag and swipe rules for list items, leaving the actual move and delete to the
 * ViewHolderBase items. Bookmark holders need half their width swiped to count, and other holders
 * 70 percent. Dragging is offered only for selectable holders and swiping only for checked ones,
 * and during a swipe the item fades with the distance moved.
 */
package unnamed;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

public final class SwipeCallback extends SwipeTouchCallback {
    final FileBrowser fileBrowser;

    public SwipeCallback(FileBrowser fb) {
        this.fileBrowser = fb;
    }

    @Override
    public final float getSwipeThreshold(RecyclerHolder viewHolder) {
        return viewHolder instanceof BookmarkHolder ? 0.5F : 0.7F;
    }

    @Override
    public final int getAbsoluteMovementFlags(RecyclerHolder recyclerViewHolder) {
        ViewHolderBase hb = (ViewHolderBase) recyclerViewHolder;
        // Holders that are not selectable get 0 drag flags, and unchecked holders get 0 swipe
        // flags, so neither movement is possible for them.
        int dragFlags = hb.selectable ? 3 : 0;
        int swipeFlags = hb.isChecked() ? 8 : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public final void drawChild(Canvas c, RecyclerView recyclerView, RecyclerHolder holder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == 1) {
            // Example: dX of -270 on a 540-pixel-wide item gives 0.5, which SizeFormatter.alphaFor
            // turns into the alpha. For other action states the alpha is left as it is.
            float mDY = Math.abs(dX) / holder.itemView.getWidth();
            holder.itemView.setAlpha(SizeFormatter.alphaFor(mDY));
        }
        super.drawChild(c, recyclerView, holder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerHolder viewHolder, RecyclerHolder recyclerViewHolder) {
        // Only bookmark-to-bookmark moves are forwarded to the holder, but true is returned either
        // way.
        if (viewHolder instanceof BookmarkHolder && recyclerViewHolder instanceof BookmarkHolder) {
            ((ViewHolderBase) viewHolder).onMove(recyclerViewHolder);
        }
        return true;
    }

    /**
     * A finished swipe deletes the item through its holder; the cast means every swiped holder
     * must be a ViewHolderBase.
     */
    @Override
    public final void onSwiped(RecyclerHolder recyclerViewHolder) {
        ((ViewHolderBase) recyclerViewHolder).onDelete();
    }
}
