/*
 * Plays an entry animation the first time the view lays out: the view fades from transparent to
 * opaque while the action bar slides down from above, both over 300 ms. Running in onLayoutChange
 * means the action bar's height is already measured.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.ArscFloatWindowService;

public final class LayoutAnimationListener implements View.OnLayoutChangeListener {

    final ArscFloatWindowService service;

    boolean pendingAnimation;

    public LayoutAnimationListener(ArscFloatWindowService service) {
        this.service = service;
        this.pendingAnimation = true;
    }

    @Override
    public final void onLayoutChange(View v,
                                     int left,
                                     int top,
                                     int right,
                                     int bottom,
                                     int oldLeft,
                                     int oldTop,
                                     int oldRight,
                                     int oldBottom) {
        // The flag makes this run once. The listener stays attached, so later layout changes reach
        // this check and do nothing.
        if (pendingAnimation) {
            pendingAnimation = false;
            View actionBar = v.findViewById(R.id.id00b0);
            // Starting one full height above hides the bar, for example -120 px for a 120 px bar,
            // before it slides back to 0.
            actionBar.setTranslationY(-actionBar.getHeight());
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator viewAnimator = ObjectAnimator.ofFloat(v, "alpha", 0, 1f);
            ObjectAnimator abAnimator = ObjectAnimator.ofFloat(actionBar, "translationY", actionBar.getTranslationY(), 0);
            animatorSet.setDuration(300).playTogether(viewAnimator, abAnimator);
            animatorSet.start();
        }
    }
}
