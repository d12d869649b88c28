/*
 * Adapts a click listener so that it receives the item as wrapped by the owning MenuWrapper, and
 * returns whatever that listener returns.
 */
package unnamed;

import android.view.MenuItem;

final class MenuItemClickWrapper extends ObjectWrapper<MenuItem.OnMenuItemClickListener> implements MenuItem.OnMenuItemClickListener {
    final MenuWrapper owner;
    MenuItemClickWrapper(MenuWrapper menuHolder, MenuItem.OnMenuItemClickListener clickListener) {
        super(clickListener);
        this.owner = menuHolder;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        return wrapped.onMenuItemClick(this.owner.wrapMenuItem(item));
    }
}
