/*
 * Arranges its children in a grid of equal-width columns, filled row by row from left to right.
 * onMeasure gives every child the same exact width and sizes the layout to the number of rows
 * times the first child's measured height. onLayout places the children using that same
 * first-child height for every row, so all children are treated as one height. Changing the column
 * count through the setter requests a new measure and layout pass.
 */
package bin.mt.hex;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AttrResources;

public class KeyboardLayout extends ViewGroup {
    /**
     * Number of grid columns, read from attribute index 0 with a default of 8; measuring divides
     * by it and layout takes remainders by it.
     */
    private int columnCount;

    public KeyboardLayout(Context context) {
        this(context, null);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, AttrResources.styleableGroup35);
        columnCount = ta.getInt(0, 8);
        // A zero or negative count is rejected because onMeasure would divide by zero and onLayout
        // would take a remainder by zero.
        if (columnCount <= 0) throw new IllegalArgumentException();
        ta.recycle();
    }

    public final void setColumnCount(int value) {
        if (columnCount != value) {
            columnCount = value;
            requestLayout();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        int columnCount = this.columnCount;
        int left = getPaddingLeft(), top = getPaddingTop();
        // -1 means the row height has not been read yet; the first child's measured height is then
        // used for every row.
        int childHeight = -1;
        for (int i = 0; i < childCount; ++i) {
            View child = getChildAt(i);
            if (childHeight == -1) childHeight = child.getMeasuredHeight();
            // Every columnCount-th child starts a new row: with 8 columns, child 8 goes back to
            // the left padding, one row height lower.
            if (i != 0 && i % columnCount == 0) {
                left = getPaddingLeft();
                top += childHeight;
            }
            child.layout(left, top, left + child.getMeasuredWidth(), top + childHeight);
            left += child.getMeasuredWidth();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec),
                maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int width = maxWidth - getPaddingLeft() - getPaddingRight();
        int height = maxHeight - getPaddingTop() - getPaddingBottom();
        // Example: 400 px wide with 20 px padding on each side leaves 360 px, so with 8 columns
        // each child is exactly 45 px wide; any remainder from the integer division is left empty
        // at the right.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width / columnCount, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        if (getChildCount() == 0) height = getPaddingTop() + getPaddingBottom();
        else {
            for (int i = 0, childCount = getChildCount(); i < childCount; ++i) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, heightMeasureSpec);
            }
            int childHeight = getChildAt(0).getMeasuredHeight();
            int columnCount = this.columnCount;
            int childCount = getChildCount();
            // Rounds up. For example, 10 children in 8 columns give 10 / 8 = 1 row, plus one for
            // the remainder, so 2 rows.
            int rowCount = childCount / columnCount;
            if (childCount % columnCount != 0) ++rowCount;
            height = getPaddingTop() + getPaddingBottom() + childHeight * rowCount;
        }
        // The width is always the full size from the spec, whatever its mode; only the height
        // follows the content.
        setMeasuredDimension(maxWidth, height);
    }
}
