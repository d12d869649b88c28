/*
 * Default ActionMenuItemCompat: action-view and show-as-action calls go straight to the MenuItem,
 * while expandActionView and isActionViewExpanded return false. Every other method is final, so a
 * subclass can change only those two.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

/**
 * MenuItem 兼容实现的基础版本，方法直接调用 MenuItem 的对应方法，
 * 展开相关的方法返回 false.
 */
class MenuItemCompatBase implements ActionMenuItemCompat{
    @Override
    public boolean expandActionView(MenuItem item) {
        return false;
    }

    @Override
    public final View getActionView(MenuItem item) {
        return item.getActionView();
    }

    @Override
    public boolean isActionViewExpanded(MenuItem item) {
        return false;
    }

    @Override
    public final MenuItem setActionView(MenuItem item, View view) {
        return item.setActionView(view);
    }

    @Override
    public final MenuItem setActionViewResource(MenuItem item, int id) {
        // The int is passed to the resource-id overload of setActionView.
        return item.setActionView(id);
    }

    @Override
    public final void setShowAsAction(MenuItem item, int actionEnum) {
        item.setShowAsAction(actionEnum);
    }
}
