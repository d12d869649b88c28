/*
 * Reacts to navigation-drawer events for the FileBrowser host. While the drawer slides, it hides
 * the navigator's nav icon once the drawer is more than 70% open and drives the arrow toggle. When
 * the drawer opens, it may spin the toolbar icon once. navVisible mirrors the icon's visibility,
 * so setVisibility runs only when the visibility changes. The host's drawerOpen and spinIcon flags
 * are shared state: this listener sets drawerOpen on open and close and clears spinIcon on close.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.lang.reflect.Field;

public final class DrawerArrowToggleListener extends DrawerListenerAdapter {
    final FileBrowser drawerHost;
    boolean navVisible;

    public DrawerArrowToggleListener(FileBrowser host) {
        super();

        this.navVisible = true;
        this.drawerHost = host;
    }

    @Override
    public final void onDrawerSlide(float slideOffset) {
        if (slideOffset > 0.7f) {
            if (this.navVisible) {
                this.drawerHost.helper.navigator.navIcon.setVisibility(View.INVISIBLE);
                this.navVisible = false;
            }
        } else if (!this.navVisible) {
            this.drawerHost.helper.navigator.navIcon.setVisibility(View.VISIBLE);
            this.navVisible = true;
        }

        // Once the drawer has opened, the offset is mirrored, so 0.3 becomes 1.7. Closing then
        // passes values from 2 down to 1 instead of retracing 0 to 1.
        slideOffset = this.drawerHost.drawerOpen ? 2.0f - slideOffset : slideOffset;
        this.drawerHost.arrowToggle.setState(ArrowState.BURGER_ARROW, slideOffset);
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        FileBrowser fileBrowser = this.drawerHost;
        this.drawerHost.drawerOpen = false;
        fileBrowser.spinIcon = false;
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        this.drawerHost.drawerOpen = true;

        // The spin needs both the host's spinIcon flag and the global animation preference. The
        // icon view is read from a private Toolbar field by reflection.
        if (this.drawerHost.spinIcon && AnimationPrefs.enabled) {
            View toolbarIcon;

            try {
                Field f = Toolbar.class.getDeclaredField("oO");
                f.setAccessible(true);
                toolbarIcon = (View) f.get(this.drawerHost.helper.main.toolbar);
            } catch (Exception e) {
                ErrorLogger.log(e);
                AnimationPrefs.disable();
                this.drawerHost.updateToggle();
                return;
            }

            // When the spin ends, this listener disables animations and refreshes the host's
            // toggle.
            RotationAnimatorListener animationListener = new RotationAnimatorListener(this);

            ObjectAnimator animation = ObjectAnimator.ofFloat(toolbarIcon, "rotation", 0f, 360f);
            animation.setDuration(800).addListener(animationListener);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.start();
        }
    }
}
