/*
 * Turns a message into a long press on a PaperToolbar. For any message, if the toolbar is
 * long-clickable, it calls markTouchMoved and performs the long click. It plays haptic feedback
 * only when that long click was handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import bin.mt.ui.PaperToolbar;

public final class ToolbarLongPressHandler extends Handler {
    final PaperToolbar toolbar;

    public ToolbarLongPressHandler(PaperToolbar toolbar) {
        super();
        this.toolbar = toolbar;
    }

    @Override
    public void handleMessage(Message msg) {
        if (toolbar.isLongClickable()) {
            PaperToolbar.markTouchMoved(toolbar);
            final boolean performed = toolbar.performLongClick();
            if (performed) {
                // Feedback constant 0 is HapticFeedbackConstants.LONG_PRESS.
                toolbar.performHapticFeedback(0);
            }
        }
    }
}
