package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

/**
 * The main screen's navigation drawer: its layout, the section list adapter and the toolbar's
 * burger/arrow icon, which follows the drawer (see NavDrawerListener). Set up by
 * MainStartupListener.
 */
public final class NavDrawer {
    public final ActivityHelper context;
    public DrawerLayout drawerLayout;
    public SectionAdapter sectionAdapter;
    public AbstractDrawerToggle materialMenu;
    /** True while the drawer is fully or partly open. */
    public boolean opened;

    public NavDrawer(ActivityHelper context) {
        this.context = context;
    }

    public final void close() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    public final void toggle() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    /** A locked drawer stays closed and cannot be swiped open. */
    public final void setLocked(boolean locked) {
        drawerLayout.setDrawerLockMode(locked ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                : DrawerLayout.LOCK_MODE_UNLOCKED);
    }
}
