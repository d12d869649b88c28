/*
 * Touch listener shared by both file list views: on a press, unless the navigation drawer is open,
 * it makes the touched side the active pane. It then forwards the event to that side's manager
 * actionMode.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

final class TouchHandler2 implements View.OnTouchListener {
    final ManagerHub owner;

    TouchHandler2(final ManagerHub owner) {
        super();
        this.owner = owner;
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN; presses on the left list closer than DEFAULT_MARGIN_PX to its
        // left edge are consumed without switching or forwarding.
        if (!this.owner.context.main.navDrawer.opened && motionEvent.getAction() == 0) {
            if (view == owner.leftListView) {
                if (motionEvent.getX() >= ManagerHub.DEFAULT_MARGIN_PX) {
                    // Cancels the right side's pending refresh before calling switchPane(true) for
                    // the left pane.
                    owner.rightRefreshLayout.cancelPending();
                    this.owner.context.main.switchPane(true);
                } else {
                    return true;
                }
            } else {
                owner.leftRefreshLayout.cancelPending();
                this.owner.context.main.switchPane(false);
            }
        }
        try {
            if (view == this.owner.leftListView) {
                return this.owner.leftManager.actionMode.onTouch(view, motionEvent);
            }
            return this.owner.rightManager.actionMode.onTouch(view, motionEvent);
        } catch (final NullPointerException ex) {
            return true;
        }
    }
}
