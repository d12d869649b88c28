/*
 * Gesture callbacks for a TouchHost: long presses go to the host's long-click listener with its
 * view, and flings are claimed only while the touch handler is scaling.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {
    final TouchHost host;

    FlingGestureListener(TouchHost host) {
        this.host = host;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        TouchHost host = this.host;
        if (host.touchHandler == null) {
            return false;
        }
        // Flings are refused when zoomed past scale 1 or when either event fails the MAX_POINTERS
        // check, leaving them to other handling.
        if (host.getScale() > 1f || OOOoOo.oO(e1) > TouchHost.MAX_POINTERS || OOOoOo.oO(e2) > TouchHost.MAX_POINTERS) {
            return false;
        }
        if (host.touchHandler.isScaling()) {
            return true;
        }
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        if (host.longClickListener != null) {
            host.longClickListener.onLongClick(host.getView());
        }
    }
}
