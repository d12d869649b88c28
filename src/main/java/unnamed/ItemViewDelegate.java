/*
 * Per-item view hooks: an item's int type, an icon from a Context, and calls that recycle, bind or
 * set margins by position.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public interface ItemViewDelegate {
    int getItemType(Object item);
    Drawable getIcon(Context ctx);
    void recycle(View view);
    void bind(View view, Object item, int position);
    void applyLayoutParams(ViewGroup.MarginLayoutParams lp, Object item, int position);
}
