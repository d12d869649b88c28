package unnamed;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag and swipe in the drawer's section list: a row whose holder is selectable can be dragged
 * up or down (bookmarks move among bookmarks), a checked one swiped right to delete it. Section
 * headers do neither. The same rules as SwipeCallback, which serves the older drawer holder.
 */
public final class SectionDragCallback extends ItemTouchHelper.Callback {
    final NavDrawer drawer;

    public SectionDragCallback(NavDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (!(viewHolder instanceof ViewHolderBase)) {
            return 0;
        }
        ViewHolderBase holder = (ViewHolderBase) viewHolder;
        int drag = holder.selectable ? ItemTouchHelper.UP | ItemTouchHelper.DOWN : 0;
        int swipe = holder.isChecked() ? ItemTouchHelper.RIGHT : 0;
        return makeMovementFlags(drag, swipe);
    }

    @Override
    public final float getSwipeThreshold(RecyclerView.ViewHolder viewHolder) {
        return viewHolder instanceof BookmarkHolder ? 0.5F : 0.7F;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                                RecyclerView.ViewHolder target) {
        if (viewHolder instanceof BookmarkHolder && target instanceof BookmarkHolder) {
            ((ViewHolderBase) viewHolder).onMove(target);
        }
        return true;
    }

    @Override
    public final void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        ((ViewHolderBase) viewHolder).onDelete();
    }
}
