/*
 * Contract for touch components: listener wiring, scroll and scaling queries, event dispatch.
 */
package unnamed;

import android.view.MotionEvent;

public interface TouchHandler {
    void setListener(ScrollListener listener);

    boolean canScroll();

    boolean isScaling();

    boolean onTouchEvent(MotionEvent event);
}
