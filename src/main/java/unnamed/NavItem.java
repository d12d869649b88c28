/*
 * Deprecated abstract navigation entry. Subclasses supply its title, icon, subtitle and action
 * view.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

@Deprecated
public abstract class NavItem {
    public abstract CharSequence getTitle();

    public abstract Drawable getIcon();

    public abstract CharSequence getSubtitle();

    public abstract View getActionView();
}
