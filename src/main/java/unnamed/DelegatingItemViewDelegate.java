/*
 * Implements ItemViewDelegate by forwarding each call, with its arguments unchanged, to a static
 * method of DrawerInsetsHelper and returning its result; it holds no state.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public final class DelegatingItemViewDelegate implements ItemViewDelegate {
    /**
     * The item type is whatever DrawerInsetsHelper.getInsetTop returns; the helper method names
     * differ from the interface names, so this class is where they are paired.
     */
    @Override
    public int getItemType(Object item){
        return DrawerInsetsHelper.getInsetTop(item);
    }

    @Override
    public Drawable getIcon(Context ctx){
        return DrawerInsetsHelper.getStatusBarColor(ctx);
    }

    @Override
    public void recycle(View view){
        DrawerInsetsHelper.applyTransparentStatus(view);
    }

    @Override
    public void bind(View view, Object item, int position){
        DrawerInsetsHelper.applyInsets(view, item, position);
    }

    @Override
    public void applyLayoutParams(ViewGroup.MarginLayoutParams lp, Object item, int position){
        DrawerInsetsHelper.applyInsetsToMargins(lp, item, position);
    }
}
