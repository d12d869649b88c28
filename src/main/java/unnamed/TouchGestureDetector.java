/*
 * Turns MotionEvents into down, show-press, long-press, tap, double-tap, scroll and fling
 * callbacks on a GestureDetector listener. For each action, onTouch updates shared flags and focus
 * points and posts delayed SHOW_PRESS, LONG_PRESS and TAP messages to a GestureHandler. That
 * handler reads the same fields when a message fires, and later events cancel pending messages. If
 * the listener also implements OnDoubleTapListener, a tap is confirmed only after the double-tap
 * timeout passes without a second qualifying down. The focus point is the average of all pointers,
 * leaving out the pointer being lifted on ACTION_POINTER_UP.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

final class TouchGestureDetector implements TouchCallback
{
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private static final int tapTimeout = ViewConfiguration.getTapTimeout();
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
	
	/**
	 * Set by the handler when LONG_PRESS fires. While it is set, ACTION_MOVE is ignored and
	 * ACTION_UP skips tap and fling handling.
	 */
	boolean inLongPress;
	boolean stillDown;
	boolean deferSingleTapConfirm;
	
	/**
	 * A copy of the latest ACTION_DOWN, recycled when replaced and passed to the listener
	 * callbacks.
	 */
	MotionEvent currentDownEvent;
	
	final GestureDetector.OnGestureListener listener;
	GestureDetector.OnDoubleTapListener doubleTapListener;
	
	private VelocityTracker velocityTracker;
	
    private boolean isDoubleTapping;
    /**
     * True from a down until the focus moves beyond the touch slop or a second pointer goes down.
     */
    private boolean alwaysInTapRegion;
    /**
     * Must still be true when the next down arrives for that down to count as a double tap.
     */
    private boolean inTapWindow;
    
    private float prevFocusX;
    private float prevFocusY;
    private float downFocusX;
    private float downFocusY;
    /**
     * Stored squared so it can be compared with squared distances without a square root.
     */
    private int touchSlopSquare;
    private int doubleTapSlopSquare;
    private int minFlingVelocity;
    private int maxFlingVelocity;
    private boolean longpressEnabled;
	
	/**
	 * A copy of the last ACTION_UP, used to time the gap before the next down.
	 */
	private MotionEvent previousUpEvent;
    
	static final int SHOW_PRESS = 1;
    static final int LONG_PRESS = 2;
    static final int TAP = 3;
	
	/**
	 * The handler uses the Looper of the thread that builds this detector, so the delayed messages
	 * arrive on that thread.
	 */
	final Handler handler = new GestureHandler(this);
	
	public TouchGestureDetector(Context context, GestureDetector.OnGestureListener listener)
	{
        this.listener = listener;
        if (listener instanceof GestureDetector.OnDoubleTapListener) {
            doubleTapListener = (GestureDetector.OnDoubleTapListener) listener;
        }

        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        if (this.listener == null) {
            throw new IllegalArgumentException("OnGestureListener must not be null");
        }
        longpressEnabled = true;

        final ViewConfiguration configuration = ViewConfiguration.get(context);
        final int touchSlop = configuration.getScaledTouchSlop();
        final int doubleTapSlop = configuration.getScaledDoubleTapSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        touchSlopSquare =  touchSlop * touchSlop;
        doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
	}
	
	@Override
	public boolean onTouch(MotionEvent ev) 
	{
		final int action = ev.getAction();
		
		// The tracker is created lazily here and recycled on ACTION_UP or ACTION_CANCEL.
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
        }
		velocityTracker.addMovement(ev);
		
		final boolean pointerUp = (action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_UP;
		final int skipIndex = pointerUp ? MotionEventCompat.getActionIndex(ev) : -1;
        
        float sumX = 0, sumY = 0;
        final int count = ev.getPointerCount();
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) continue;
            sumX += ev.getX(i);
            sumY += ev.getY(i);
        }
        // With two pointers at x 100 and x 300 the focus is 200. When the second pointer lifts, it
        // is skipped and the divisor drops to 1, so the focus becomes 100.
        final int div = pointerUp ? count - 1 : count;
        final float focusX = sumX / div;
        final float focusY = sumY / div;
        
        boolean handled = false;
        
        switch (action & MotionEvent.ACTION_MASK) {
        // A second pointer cancels every pending timer and the tap state, so multi-touch never
        // produces a tap, press or long press.
        case MotionEvent.ACTION_POINTER_DOWN:
        	prevFocusX = downFocusX = focusX;
            prevFocusY = downFocusY = focusY;
            handler.removeMessages(LONG_PRESS);
            handler.removeMessages(TAP);
            handler.removeMessages(SHOW_PRESS);
            isDoubleTapping = false;
            alwaysInTapRegion = false;
            inTapWindow = false;
            deferSingleTapConfirm = false;
            if (inLongPress) {
                inLongPress = false;
            }
            break;
            
        // Moving the focus anchors to the remaining pointers stops the next move from reporting a
        // jump as a scroll.
        case MotionEvent.ACTION_POINTER_UP:
            prevFocusX = downFocusX = focusX;
            prevFocusY = downFocusY = focusY;

            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            final int upIndex = MotionEventCompat.getActionIndex(ev);
            final int id1 = ev.getPointerId(upIndex);
            final float x1 = VelocityUtils.getXVelocity(velocityTracker, id1);
            final float y1 = VelocityUtils.getYVelocity(velocityTracker, id1);
            // A negative dot product means another pointer moves against the one being lifted.
            // Clearing the tracker then keeps those opposing motions from producing a fling.
            for (int i = 0; i < count; i++) {
                if (i == upIndex) continue;

                final int id2 = ev.getPointerId(i);
                final float x = x1 * VelocityUtils.getXVelocity(velocityTracker, id2);
                final float y = y1 * VelocityUtils.getYVelocity(velocityTracker, id2);
                final float dot = x + y;
                if (dot < 0) {
                    velocityTracker.clear();
                    break;
                }
            }
            break;
            
        case MotionEvent.ACTION_DOWN:
            if (doubleTapListener != null) {
                boolean hadTapMessage = handler.hasMessages(TAP);
                if (hadTapMessage) handler.removeMessages(TAP);
                // The second down is a double tap only if the TAP message from the first tap is
                // still pending and the first tap stayed in its tap window. It must also come
                // within doubleTapTimeout of the previous up and lie within the double-tap slop of
                // the first down. For example, with a slop of 100 (square 10000), a delta of (60,
                // 70) gives 8500, which counts.
                if ((currentDownEvent != null) && (previousUpEvent != null) && hadTapMessage) {
                    final MotionEvent prevDown = this.currentDownEvent;
                    final MotionEvent prevUp = this.previousUpEvent;
                    boolean inDoubleTapSlopRegion = false;
                    if (inTapWindow) {
                        if (ev.getEventTime() - prevUp.getEventTime() <= doubleTapTimeout) {
                            final int deltaX = (int) prevDown.getX() - (int) ev.getX();
                            final int deltaY = (int) prevDown.getY() - (int) ev.getY();
                            inDoubleTapSlopRegion = (deltaX * deltaX + deltaY * deltaY < doubleTapSlopSquare);
                        }
                    }
                    if (inDoubleTapSlopRegion) {
                        isDoubleTapping = true;
                        handled |= doubleTapListener.onDoubleTap(currentDownEvent);
                        handled |= doubleTapListener.onDoubleTapEvent(ev);
                    } else {
                        // Not a double tap, so this down starts its own single-tap timer.
                        handler.sendEmptyMessageDelayed(TAP, doubleTapTimeout);
                    }
                } else {
                    handler.sendEmptyMessageDelayed(TAP, doubleTapTimeout);
                }
            }

            prevFocusX = downFocusX = focusX;
            prevFocusY = downFocusY = focusY;
            if (currentDownEvent != null) {
                currentDownEvent.recycle();
            }
            currentDownEvent = MotionEvent.obtain(ev);
            alwaysInTapRegion = true;
            inTapWindow = true;
            stillDown = true;
            inLongPress = false;
            deferSingleTapConfirm = false;

            if (longpressEnabled) {
                handler.removeMessages(LONG_PRESS);
                // The long press is timed from the down time plus both timeouts, and the show
                // press from the down time plus the tap timeout alone.
                handler.sendEmptyMessageAtTime(LONG_PRESS,
                        currentDownEvent.getDownTime() + tapTimeout + longPressTimeout);
            }
            handler.sendEmptyMessageAtTime(SHOW_PRESS,
                    currentDownEvent.getDownTime() + tapTimeout);
            handled |= listener.onDown(ev);
            break;
            
        case MotionEvent.ACTION_MOVE:
            if (inLongPress) {
                break;
            }
            // Scroll deltas are the previous focus minus the current one, so dragging right gives
            // a negative scrollX.
            final float scrollX = prevFocusX - focusX;
            final float scrollY = prevFocusY - focusY;
            if (isDoubleTapping) {
                handled |= doubleTapListener.onDoubleTapEvent(ev);
            } else if (alwaysInTapRegion) {
                final int deltaX = (int) (focusX - downFocusX);
                final int deltaY = (int) (focusY - downFocusY);
                final int distance = deltaX * deltaX + deltaY * deltaY;
                // Coordinates are cut to int before squaring. With a touch slop of 8 (square 64),
                // a move of (5, 6) gives 61 and stays a tap, while (6, 6) gives 72 and starts a
                // scroll that cancels every timer.
                if (distance > touchSlopSquare) {
                    handled = listener.onScroll(currentDownEvent, ev, scrollX, scrollY);
                    prevFocusX = focusX;
                    prevFocusY = focusY;
                    alwaysInTapRegion = false;
                    handler.removeMessages(TAP);
                    handler.removeMessages(SHOW_PRESS);
                    handler.removeMessages(LONG_PRESS);
                }
                if (distance > touchSlopSquare) {
                    inTapWindow = false;
                }
            } else if ((Math.abs(scrollX) >= 1) || (Math.abs(scrollY) >= 1)) {
                handled = listener.onScroll(currentDownEvent, ev, scrollX, scrollY);
                prevFocusX = focusX;
                prevFocusY = focusY;
            }
        	break;
        
        case MotionEvent.ACTION_UP:
        	stillDown = false;
            // Kept as previousUpEvent so the next down can measure the double-tap gap.
            final MotionEvent currentUpEvent = MotionEvent.obtain(ev);
            if (isDoubleTapping) {
                handled |= doubleTapListener.onDoubleTapEvent(ev);
            } else if (inLongPress) {
                handler.removeMessages(TAP);
                inLongPress = false;
            } else if (alwaysInTapRegion) {
                handled = listener.onSingleTapUp(ev);
                // The TAP timer already fired while the finger was down, so the single tap is
                // confirmed here.
                if (deferSingleTapConfirm && doubleTapListener != null) {
                    doubleTapListener.onSingleTapConfirmed(ev);
                }
            } else {

                final VelocityTracker velocityTracker = this.velocityTracker;
                final int pointerId = ev.getPointerId(0);
                // The unit 1000 gives pixels per second, capped at maxFlingVelocity; a fling needs
                // either axis above minFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                final float velocityY = VelocityUtils.getYVelocity(velocityTracker, pointerId);
                final float velocityX = VelocityUtils.getXVelocity(velocityTracker, pointerId);

                if ((Math.abs(velocityY) > minFlingVelocity) || (Math.abs(velocityX) > minFlingVelocity)) {
                    handled = listener.onFling(currentDownEvent, ev, velocityX, velocityY);
                }
            }
            if (previousUpEvent != null) {
                previousUpEvent.recycle();
            }
            previousUpEvent = currentUpEvent;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
            }
            isDoubleTapping = false;
            deferSingleTapConfirm = false;
            // TAP is left pending, so it can still confirm a single tap after the double-tap
            // timeout.
            handler.removeMessages(SHOW_PRESS);
            handler.removeMessages(LONG_PRESS);
        	break;
            
        // Cancel resets every timer and all gesture state, so no tap, long press or fling is
        // reported for the interrupted sequence.
        case MotionEvent.ACTION_CANCEL:
        	handler.removeMessages(SHOW_PRESS);
            handler.removeMessages(LONG_PRESS);
            handler.removeMessages(TAP);
            velocityTracker.recycle();
            velocityTracker = null;
            isDoubleTapping = false;
            stillDown = false;
            alwaysInTapRegion = false;
            inTapWindow = false;
            deferSingleTapConfirm = false;
            if (inLongPress) {
                inLongPress = false;
            }
        	break;
        }
		
		return handled;
	}
}
