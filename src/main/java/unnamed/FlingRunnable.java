/*
 * One animation-frame step of auto-scrolling. While the controller is scrolling and can scroll, it
 * turns the FlingState's progress and the elapsed time into a distance, scrolls the owner by the
 * vertical part and reposts itself for the next frame. The first run after animating is set resets
 * the FlingState's timing, and a pending press on the view is cancelled with a synthetic
 * ACTION_CANCEL before any scroll. The loop ends, clearing scrolling, once deceleration has run
 * past its duration or the controller can no longer scroll.
 */
package unnamed;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;

final class FlingRunnable implements Runnable {

    final AutoScrollController owner;

    FlingRunnable(AutoScrollController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.scrolling) {
            return;
        }

        if (owner.animating) {
            // start our mover!
            owner.animating = false;
            owner.scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
            owner.scroller.decelStartTime = -1;
            owner.scroller.lastTime = owner.scroller.startTime;
            owner.scroller.decelRatio = 0.5f;
            owner.scroller.deltaX = 0;
            owner.scroller.deltaY = 0;
        }
        FlingState flinger = owner.scroller;
        // True only once deceleration has started and its full duration has passed; the next line
        // inverts it, so scrolling goes on until then.
        boolean more = flinger.decelStartTime > 0 && AnimationUtils.currentAnimationTimeMillis() >
                (flinger.decelStartTime + flinger.decelDuration);

        more = !more && owner.canScroll();
        if (more) {
            if (owner.pressed) {
                owner.pressed = false;
                long time = SystemClock.uptimeMillis();
                MotionEvent cancelEvent = MotionEvent.obtain(time, time, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                owner.view.onTouchEvent(cancelEvent);
                cancelEvent.recycle();
            }
            // lastTime of 0 means the timing reset above, which sets lastTime to the start time,
            // has not run.
            if (flinger.lastTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            long currentTime = AnimationUtils.currentAnimationTimeMillis();
            float coef = flinger.interpolate(currentTime);
            long deltaT = currentTime - flinger.lastTime;
            flinger.lastTime = currentTime;
            // The parabola -4c²+4c is 0 at c 0 and 1 and peaks at 1 when c is 0.5; c of 0.25 gives
            // 0.75, so a 16 ms frame yields a distance of 12 before scaling.
            float velocity = -4f * coef * coef + 4f * coef;
            float distance = velocity * deltaT;
            // The int cast truncates toward zero, so sub-pixel distance is dropped each frame
            // rather than carried over.
            flinger.deltaX = (int) (flinger.xScale * distance);
            flinger.deltaY = (int) (flinger.yScale * distance);
            final int dy = flinger.deltaY;
            owner.scrollBy(dy);
            ElevationUtils.postOnAnimation(owner.view, this);
        } else {
            owner.scrolling = false;
        }
    }
}
