/*
 * Bound to the main looper so that background threads can post scroll requests that touch views
 * safely on the UI thread; only messages with what 0 and a ViewGroup object act.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

/**
 * Scrolls the script output view, given as the message object, down to its last line.
 */
public final class OutputScrollHandler extends Handler {

    public OutputScrollHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public final void handleMessage(Message msg) {
        if (msg.what != 0 || !(msg.obj instanceof ViewGroup)) {
            return;
        }
        ViewGroup view = (ViewGroup) msg.obj;
        if (view.getChildCount() == 0) {
            return;
        }
        View child = view.getChildAt(0);
        // Example: a child 1200 px tall in an 800 px view scrolls to 400; a shorter child gives 0
        // rather than a negative offset.
        int bottom = Math.max(child.getHeight() - view.getHeight(), 0);
        view.scrollTo(view.getScrollX(), bottom);
    }
}
