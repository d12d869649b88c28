/*
 * Receives drawer slide offsets, state changes, and the drawer view that was closed or opened.
 */
package unnamed;

import android.view.View;

public interface DrawerStateListener{
    void onDrawerSlide(float slideOffset);
    void onDrawerStateChanged(int newState);
    void onDrawerClosed(View drawerView);
    void onDrawerOpened(View drawerView);
}
