/*
 * Extends the single-pointer detector so that it follows one tracked pointer while several fingers
 * are down. Before delegating each event to the parent, it updates the tracked pointer id and
 * resolves that pointer's index in the event, which the overridden getEventX and getEventY then
 * read.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

/** Version of {@link GestureDetector2} which properly handles multi-finger events. */
@TargetApi(5)
public class MultiPointerGestureDetector extends GestureDetector2 {
  /**
   * -1 means no pointer is tracked; it is set on down and cleared on up or cancel.
   */
  private int activePointerId = -1;
  private int activePointerIndex = 0;

  public MultiPointerGestureDetector(Context context) {
    super(context);

  }

  @Override final float getEventY(MotionEvent event) {
    try {
      return event.getY(activePointerIndex);
    } catch (Exception e) {
      return event.getY();
    }
  }

  @Override final float getEventX(MotionEvent event) {
    try {
      return event.getX(activePointerIndex);
    } catch (Exception e) {
      return event.getX();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction() & MotionEvent.ACTION_MASK) {
      case MotionEvent.ACTION_DOWN:
        activePointerId = event.getPointerId(0);
        break;
      case MotionEvent.ACTION_POINTER_UP: {
        // If the pointer being lifted is the current tracked pointer, need to switch to a
        // different one (the first one will do).
        int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >>
            MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        if (event.getPointerId(pointerIndex) == activePointerId) {
          // Picks index 1 when index 0 is lifted and index 0 otherwise, then resets the last point
          // to that pointer so the next move does not jump.
          int newPointerIndex = pointerIndex == 0 ? 1 : 0;
          activePointerId = event.getPointerId(newPointerIndex);
          lastX = event.getX(newPointerIndex);
          lastY = event.getY(newPointerIndex);
        }
        break;
      }
      case MotionEvent.ACTION_UP:
        activePointerId = -1;
        break;
      case MotionEvent.ACTION_CANCEL:
        activePointerId = -1;
        break;
    }

    // With no tracked pointer, pointer id 0 is looked up instead; if the resulting index is
    // unusable, the getters catch the exception and read the default pointer.
    activePointerIndex = event.findPointerIndex(activePointerId != -1 ? activePointerId : 0);
    try {
      return super.onTouchEvent(event);
    } catch (IllegalArgumentException e) {
      return true;
    }
  }
}
