/*
 * Handles the delayed SHOW_PRESS, LONG_PRESS and TAP messages that TouchGestureDetector posts,
 * reading and updating that detector's shared fields when each timer fires.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

final class GestureHandler extends Handler
{
	final TouchGestureDetector gestureDetector;
	
    GestureHandler(TouchGestureDetector detector)
    {
    	gestureDetector = detector;
    }

    @Override
    public final void handleMessage(Message msg) 
    {
        switch (msg.what) {
            case TouchGestureDetector.SHOW_PRESS:
                gestureDetector.listener.onShowPress(gestureDetector.currentDownEvent);
                break;

            case TouchGestureDetector.LONG_PRESS:
            	final TouchGestureDetector detector = gestureDetector;
            	final Handler handler = detector.handler;
                // Once a long press fires, the pending tap is dropped, so no single-tap
                // confirmation follows it.
                handler.removeMessages(TouchGestureDetector.TAP);
                detector.deferSingleTapConfirm = false;
                detector.inLongPress = true;
                detector.listener.onLongPress(detector.currentDownEvent);
                break;

            case TouchGestureDetector.TAP:
            	if (gestureDetector.doubleTapListener != null)
            	{
                    // If the finger is still down when the tap timer fires, the confirmation is
                    // deferred to ACTION_UP, which checks deferSingleTapConfirm.
                    if (!gestureDetector.stillDown) {
                        gestureDetector.doubleTapListener.onSingleTapConfirmed(gestureDetector.currentDownEvent);
                    } else {
                        gestureDetector.deferSingleTapConfirm = true;
                    }
            	}
                break;

            default:
                throw new RuntimeException("Unknown message " + msg);
        }
    }
}
