/*
 * Data for one popup entry: its title, optional icon, action id (-1 is shown disabled by
 * PopupListImpl) and the builder that owns it.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class ContextMenuItem {
    
    final ContextMenuBuilder owner;
    public int actionId;
    public Drawable icon;
    public String title;
    
    ContextMenuItem(ContextMenuBuilder owner, String title, int actionId, Drawable icon) {
        this.owner = owner;
        this.title = title;
        this.actionId = actionId;
        this.icon = icon;
    }
}
