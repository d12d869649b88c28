/*
 * Applies a target state to a BottomSheetBehavior through o once its o0_2 is null or o0_2.oO()
 * returns false. Until then the runnable reposts itself on the view's next animation frame.
 */
package unnamed;

import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

public final class SettleRunnable implements Runnable {
    final BottomSheetBehavior behavior;
    /**
     * State handed to behavior.o once the run finally applies it.
     */
    private final int targetState;
    private final View settleView;

    public SettleRunnable(BottomSheetBehavior behavior, View view, int state) {
        this.behavior = behavior;
        this.settleView = view;
        this.targetState = state;
    }

    @Override
    public final void run() {
        if (this.behavior.o0_2 == null || !this.behavior.o0_2.oO()) {
            this.behavior.o(this.targetState);
        } else {
            ViewAnimationPoster.postOnAnimation(this.settleView, this);
        }
    }
}
