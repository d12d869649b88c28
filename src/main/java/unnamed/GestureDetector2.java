/*
 * Turns single-pointer touch events into scroll and fling callbacks on a GestureListener, which
 * must be set before any move or up event arrives. A down event obtains a VelocityTracker and
 * records the start point. A move counts as a drag only once its distance from that point reaches
 * the system touch slop; after that, each move reports its delta and becomes the new reference
 * point. On up, a drag whose faster axis reaches the minimum fling velocity reports a fling, and
 * up or cancel then recycles the tracker.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/** Basic gesture detector that supports pan and fling. */
public class GestureDetector2 implements TouchHandler {
	protected GestureListener listener;

  // Gesture detection state.
  float lastX;
  float lastY;

  private VelocityTracker velocityTracker;
  private boolean dragging;

  // Gesture parameters.
  final float touchSlop;
  final float minFlingVelocity;

  public GestureDetector2(Context context) {
    ViewConfiguration configuration = ViewConfiguration.get(context);
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    touchSlop = configuration.getScaledTouchSlop();
  }

  /** Returns true if scrolling should occur in response to motion events. */
  @Override public final boolean canScroll() {
    return dragging;
  }

  @Override public final void setListener(GestureListener newListener) {
    listener = newListener;
  }

  /* These hooks are overridden by MultiPointerGestureDetector. */
  float getEventX(MotionEvent event) {
    return event.getX();
  }

  float getEventY(MotionEvent event) {
    return event.getY();
  }

  @Override public boolean isScaling() {
    return false;
  }

  @Override public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        velocityTracker = VelocityTracker.obtain();
        if (velocityTracker != null) {
          velocityTracker.addMovement(event);
        } else {

					TouchConfigHolder.getInstance();
        }

				lastX = getEventX(event);
				lastY = getEventY(event);
				dragging = false;
        break;

      case MotionEvent.ACTION_MOVE: {
        float curX = getEventX(event);
        float curY = getEventY(event);
        float dx = curX - lastX;
        float dy = curY - lastY;
        if (!dragging) {
          // Once set, dragging stays true until the next down. For example, with a slop of 8, dx 6
          // and dy 6 give about 8.49, which starts the drag.
          dragging = Math.sqrt(dx * dx + dy * dy) >= touchSlop;
        }
        if (dragging) {
					listener.onScroll(dx, dy);
          lastX = curX;
          lastY = curY;
          if (velocityTracker != null) velocityTracker.addMovement(event);
        }
        break;
      }

      case MotionEvent.ACTION_UP:
        if (dragging && velocityTracker != null) {
					lastX = getEventX(event);
					lastY = getEventY(event);
          velocityTracker.addMovement(event);
          // A unit of 1000 gives velocities in pixels per second, and the signs are flipped before
          // they are passed to onFling.
          velocityTracker.computeCurrentVelocity(1000);
          float velX = velocityTracker.getXVelocity();
          float velY = velocityTracker.getYVelocity();
          if (Math.max(Math.abs(velX), Math.abs(velY)) >= minFlingVelocity) {

						listener.onFling(lastX, lastY, -velX, -velY);
          }
        }
        // fall through

      case MotionEvent.ACTION_CANCEL:
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        break;
    }

    return true;
  }
}
