package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Keeps NavDrawer.opened up to date and turns the burger icon into an arrow as the drawer
 * slides open, and back as it closes.
 */
public final class NavDrawerListener extends DrawerLayout.SimpleDrawerListener {
    final NavDrawer drawer;

    public NavDrawerListener(NavDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        drawer.opened = slideOffset > 0;
        if (drawer.materialMenu != null) {
            drawer.materialMenu.consume(ToggleState.BURGER_ARROW, slideOffset);
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        drawer.opened = true;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        drawer.opened = false;
    }
}
