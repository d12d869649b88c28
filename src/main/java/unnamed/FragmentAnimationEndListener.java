/*
 * Runs after a fragment's exit animation ends: the base class handles the view first, and then the
 * fragment manager is told to finish the fragment's pending state change.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

final class FragmentAnimationEndListener extends ViewAnimationListener {
    final FragmentManagerImpl manager;
    final Fragment fragment;

    FragmentAnimationEndListener(FragmentManagerImpl manager, View view, Animation animation, Fragment fragment) {
        super(view, animation);
        this.manager = manager;
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);

        // Clearing the animating-away view before moveToState means the fragment is no longer
        // marked as animating when the manager moves it to the state it saved for after the
        // animation.
        if (fragment.getAnimatingAway() != null) {
            fragment.setAnimatingAway((View)null);
            manager.moveToState(fragment, fragment.getStateAfterAnimating(), 0, 0, false);
        }
    }
}
