/*
 * Waits for ActionMenuItem's toolbar-title animation to finish, then opens the account panel or
 * the login dialog for that item's helper; the other callbacks do nothing.
 */
package unnamed;

import android.animation.Animator;

final class ScaleAnimatorListener implements Animator.AnimatorListener {
    final ActionMenuItem action;
    
    ScaleAnimatorListener(ActionMenuItem action) {
        this.action = action;
    }
    
    @Override
    public final void onAnimationCancel(Animator animation) {
    }
    
    /**
     * Android also calls this after a cancel, so the screen opens whether the animation completes
     * or is cancelled.
     */
    @Override
    public final void onAnimationEnd(Animator animation) {
        if (LicenseManager.isSupported()) {
            new AccountPanel(action.helper, action.helper.main);
        } else {
            new LoginDialog(action.helper, action.helper.main);
        }
    }
    
    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
    
    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
