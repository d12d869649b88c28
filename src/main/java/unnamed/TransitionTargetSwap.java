/*
 * Runs as a posted task. First, if a transition was given, it removes the target view from that
 * transition and adds the views collected by FragmentTransitionHelper to outTargets. Then, if a
 * replaced-views list was given, it moves the exit transition's targets from those views to the
 * target view, and it leaves the list holding only the target view. The lists passed in are
 * changed in place and shared with the caller.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.transition.Transition;
import android.view.View;

import java.util.ArrayList;

final class TransitionTargetSwap implements Runnable {
    final Object transition;
    final View targetView;
    final Fragment fragment;
    final ArrayList inSharedElements;
    final ArrayList outTargets;
    final ArrayList replacedViews;
    final Object exitTransition;

    TransitionTargetSwap(Object transition, View targetView, Fragment fragment, ArrayList inSharedElements, ArrayList outTargets, ArrayList replacedViews, Object exitTransition) {
        this.transition = transition;
        this.targetView = targetView;
        this.fragment = fragment;
        this.inSharedElements = inSharedElements;
        this.outTargets = outTargets;
        this.replacedViews = replacedViews;
        this.exitTransition = exitTransition;
    }

    @Override
    public final void run() {
        if (this.transition != null) {
            Object transition = this.transition;
            View view = targetView;
            if (transition != null) {
                ((Transition) transition).removeTarget(view);
            }
            ArrayList list = FragmentTransitionHelper.collectTransitioningViews(
                    transition, fragment, inSharedElements, targetView);
            outTargets.addAll(list);
        }

        // Clearing and re-adding leaves replacedViews holding only the target view, even when
        // there is no exit transition to update.
        if (replacedViews != null) {
            if (exitTransition != null) {
                ArrayList<View> newTargets = new ArrayList<View>();
                newTargets.add(targetView);
                TransitionTargetHelper.replaceTargets(exitTransition, replacedViews, newTargets);
            }
            replacedViews.clear();
            replacedViews.add(targetView);
        }
    }
}
