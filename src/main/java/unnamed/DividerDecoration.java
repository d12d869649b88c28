/*
 * Draws a horizontal divider under RecyclerView children that pass shouldDrawDivider and reserves
 * room for it. getItemOffsets adds dividerHeight below each such child so the list leaves a gap,
 * and onDraw later paints the divider drawable into that gap across the parent's full width. Both
 * use the same test, so the reserved gaps and the painted dividers stay matched.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class DividerDecoration extends ListItemDecoration {
    public Drawable divider;
    public int dividerHeight;
    public final PreferenceFragmentCompat compat;

    private DividerDecoration(PreferenceFragmentCompat compat) {
        super();
        this.compat = compat;
    }

    // The extra argument only tells this constructor apart from the private one.
    public DividerDecoration(PreferenceFragmentCompat compat, byte b) {
        this(compat);
    }

    /**
     * True when this child's holder is a highlighted ItemViewHolder3 and, if a later child exists,
     * that next child's holder is a checked ItemViewHolder3; the last child needs only the first
     * test.
     */
    private static boolean shouldDrawDivider(View view, RecyclerView parent) {
        RecyclerViewHolder holder = parent.o(view);
        boolean drawDivider = holder instanceof ItemViewHolder3 && ((ItemViewHolder3) holder).highlighted;
        if (!drawDivider) return false;

        int index = parent.indexOfChild(view);
        if (index < parent.getChildCount() - 1) {
            View nextView = parent.getChildAt(index + 1);
            holder = parent.o(nextView);
            drawDivider = holder instanceof ItemViewHolder3 && ((ItemViewHolder3) holder).checked;
        }
        return drawDivider;
    }

    @Override
    public final void onDraw(   Canvas canvas,    RecyclerView parent) {
        // With no drawable nothing is painted, though getItemOffsets still reserves the space.
        if (divider == null) return;
        int count = parent.getChildCount();
        int right = parent.getWidth();
        for (int i = 0; i < count; i++) {
            View chile = parent.getChildAt(i);
            if (shouldDrawDivider(chile, parent)) {
                int top = (int) ElevationUtils.getScaleXValue(chile) + chile.getHeight();
                divider.setBounds(0, top, right, top + dividerHeight);
                divider.draw(canvas);
            }
        }
    }

    @Override
    public final void getItemOffsets(    Rect outRect,    View view,    RecyclerView parent) {
        if (shouldDrawDivider(view, parent)) {
            outRect.bottom = dividerHeight;
        }
    }
}
