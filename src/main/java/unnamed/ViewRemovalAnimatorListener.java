/*
 * Ties a float window teardown to one animation. At the start the bubble view's float window is
 * hidden, and at the end the view is removed from the service's window manager at once. state
 * steps from 0 to 1 to 2, so each action runs at most once and removal happens only after the
 * hide.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;

import bin.mt.plus.ArscFloatWindowService;

public final class ViewRemovalAnimatorListener implements Animator.AnimatorListener {

    final ArscFloatWindowService service;
    final View view;

    int state;

    public ViewRemovalAnimatorListener(ArscFloatWindowService service, View view) {
        this.service = service;
        this.view = view;
        this.state = 0;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (state == 0) {
            ArscFloatWindowService.getBubbleView(service).hideFloatWindow();
            state++;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (state == 1) {
            // removeViewImmediate detaches the view synchronously. Because Animator also calls
            // onAnimationEnd after a cancel, a cancelled animation removes the view as well.
            ArscFloatWindowService.getWindowManager(service).removeViewImmediate(view);
            state++;
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
