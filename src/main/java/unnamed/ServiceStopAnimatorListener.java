/*
 * Stops the service with stopSelf when an animation ends; the start, cancel and repeat callbacks
 * do nothing.
 */
package unnamed;

import android.animation.Animator;

import bin.mt.plus.ArscFloatWindowService;

public final class ServiceStopAnimatorListener implements Animator.AnimatorListener {

    final ArscFloatWindowService service;

    public ServiceStopAnimatorListener(ArscFloatWindowService service) {
        this.service = service;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Animator also calls onAnimationEnd after a cancel, so a cancelled animation stops the
        // service too.
        service.stopSelf();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
