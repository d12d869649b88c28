/*
 * Runs as a posted task: it calls FragmentTransitionHelper.callSharedElementStartEnd with both
 * fragments, the pop flag and the map. Then, only if an epicenter view was given, it writes that
 * view's on-screen bounds into the Rect it was given. The Rect is filled in place, so any holder
 * of it sees the bounds once run has finished.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.view.View;

final class TransitionEpicenterSetter implements Runnable {
    final Fragment inFragment;
    final Fragment outFragment;
    final boolean isPop;
    final ArrayMap2 transitionSet;
    final View epicenterView;
    final Rect epicenter;

    TransitionEpicenterSetter(Fragment inFragment, Fragment outFragment, boolean isPop, ArrayMap2 transitionSet, View epicenterView, Rect epicenter) {
        this.inFragment = inFragment;
        this.outFragment = outFragment;
        this.isPop = isPop;
        this.transitionSet = transitionSet;
        this.epicenterView = epicenterView;
        this.epicenter = epicenter;
    }

    @Override
    public final void run() {
        FragmentTransitionHelper.callSharedElementStartEnd(this.inFragment, this.outFragment, this.isPop, this.transitionSet);
        if (this.epicenterView != null) {
            TransitionTargetHelper.getBoundsOnScreen(this.epicenterView, this.epicenter);
        }

    }
}
