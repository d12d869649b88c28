/*
 * ItemViewDelegate that does nothing: every item has type 0, no icon is given (null), and recycle,
 * bind and layout-param calls leave their arguments untouched.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyItemViewDelegate implements ItemViewDelegate {
    @Override
    public int getItemType(Object item){
        return 0;
    }

    @Override
    public Drawable getIcon(Context ctx){
        return null;
    }

    @Override
    public void recycle(View view){
    }

    @Override
    public void bind(View view, Object item, int position){
    }

    @Override
    public void applyLayoutParams(ViewGroup.MarginLayoutParams lp, Object item, int position){
    }
}
