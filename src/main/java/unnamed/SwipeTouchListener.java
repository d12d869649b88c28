/*
 * Lets a ListView row be dragged sideways and reports a swipe when it is released far enough. On
 * down, it finds the row under the finger and keeps it only if the listener allows that position.
 * On move, it uses the touch slop to choose between a horizontal swipe and vertical scrolling,
 * then offsets the row by an eased, clamped distance. On up, it resets the row and calls onSwiped
 * if the drag reached the threshold. Only moves during a swipe return true, so the list still
 * receives every other event.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.ViewConfiguration;
import android.widget.ListView;

@SuppressLint("ClickableViewAccessibility")
public final class SwipeTouchListener implements View.OnTouchListener {
    /** Eases the row's offset: it follows the finger slowly at first, then catches up. */
    private static final DecelerateInterpolator SWIPE_EASING = new DecelerateInterpolator();
    /**
     * Both the largest row offset and the distance a release must reach; fixed in pixels for 33 dp
     * when the class loads.
     */
    private static final int swipeThreshold = DisplayUtils.dpToPx(33.0F);
    /**
     * Zero until setListView reads the system slop from the list's context; it is read only once.
     */
    private int touchSlop;
    private float startRawX;
    private float startRawY;
    /**
     * Adapter position of the row under the finger; reset to INVALID_POSITION on up.
     */
    private int touchedPosition;
    private View touchedView;
    private boolean swipeDisabled;
    private boolean swiping;
    /**
     * Lets onSwipeStart fire once per arrival at the limit. It is cleared after that call and set
     * again when the drag moves back inside the limit.
     */
    private boolean canNotify = true;

    /**
     * Set once a gesture moves vertically past the slop; it then blocks swiping until the next
     * down.
     */
    public boolean scrollingVertically;
    private final SwipeListener swipeListener;
    private ListView listView;

    public SwipeTouchListener(ListView listView, SwipeListener swipeListener) {
        // A null list is accepted here, but setListView must be called before any touch reaches
        // onTouch.
        if (listView != null) {
            setListView(listView);
        }

        this.swipeListener = swipeListener;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        if (touchSlop == 0) {
            touchSlop = ViewConfiguration.get(this.listView.getContext()).getScaledTouchSlop();
        }
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeDisabled = !enabled;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // A disabled list gets no swipe handling.
        if (!listView.isEnabled()) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                if (swipeDisabled) {
                    return false;
                }

                scrollingVertically = false;
                Rect rect = new Rect();

                int childCount = listView.getChildCount();
                int location[] = new int[2];
                listView.getLocationOnScreen(location);
                // Raw screen coordinates minus the list's screen location give list-local
                // coordinates, the same frame as each child's hit rect.
                int x = (int) event.getRawX() - location[0], y = (int) event.getRawY() - location[1];
                // The first child whose bounds contain the point becomes the touched row.
                for (int i = 0; i < childCount; i++) {
                    View child = listView.getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains(x, y)) {
                        touchedView = child;
                        break;
                    }
                }

                if (touchedView != null) {
                    try {
                        touchedPosition = listView.getPositionForView(touchedView);
                        // Rows the listener refuses are dropped, so later move events ignore them.
                        final boolean usable = swipeListener.canSwipe(touchedPosition);
                        if (usable) {
                            startRawX = event.getRawX();
                            startRawY = event.getRawY();
                        } else {
                            touchedView = null;
                        }
                    } catch (Exception e) {
                        // ignored
                    }
                }

                // Down is never consumed, so the list still sees the press and can click or
                // scroll.
                return false;
            }
            case MotionEvent.ACTION_UP: {
                if (swiping) {
                    // The row snaps back to rest before the listener is told about the swipe.
                    touchedView.scrollTo(0, 0);
                    // This check uses the unclamped distance. With a 99 px threshold the finger
                    // must travel at least 132 px, since 132 × 0.75 = 99.
                    if (Math.abs((int) ((event.getRawX() - startRawX) * 0.75f)) >= swipeThreshold) {
                        swipeListener.onSwiped(touchedView, touchedPosition);
                    }
                }

                startRawX = 0;
                startRawY = 0;
                touchedPosition = ListView.INVALID_POSITION;
                touchedView = null;
                swiping = false;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (touchedView != null) {
                    // Horizontal movement is scaled by 0.75, so the row lags behind the finger.
                    int deltaX = (int) ((event.getRawX() - startRawX) * 0.75f);
                    int deltaY = (int) (event.getRawY() - startRawY);
                    // A swipe starts only when horizontal movement passes the slop while vertical
                    // movement stays under it. If vertical movement is already past the slop at
                    // that point, the gesture is marked as scrolling instead.
                    if (!scrollingVertically && (Math.abs(deltaX) > touchSlop)) {
                        if (Math.abs(deltaY) < touchSlop) {
                            swiping = true;
                            // This stops parent views from intercepting the gesture. The synthetic
                            // cancel below makes the list end its own handling of the gesture; the
                            // copy from obtain is recycled after use.
                            listView.requestDisallowInterceptTouchEvent(true);
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            // Keeps the pointer index bits of the original action alongside
                            // ACTION_CANCEL.
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL | (event.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                            listView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        } else {
                            scrollingVertically = true;
                        }
                    }

                    if (swiping) {
                        // Clamps to ±threshold; onSwipeStart fires when the limit is first
                        // reached.
                        if (deltaX <= -swipeThreshold) {
                            deltaX = -swipeThreshold;
                            if (canNotify) {
                                swipeListener.onSwipeStart();
                                canNotify = false;
                            }
                        } else if (deltaX >= swipeThreshold) {
                            deltaX = swipeThreshold;
                            if (canNotify) {
                                swipeListener.onSwipeStart();
                                canNotify = false;
                            }
                        } else {
                            canNotify = true;
                        }


                        // The offset is the eased fraction of the limit times deltaX. It is
                        // negated because a positive scrollTo x shifts content the opposite way.
                        // Example with a 99 px threshold: deltaX 49 gives fraction 0.495, eased to
                        // about 0.745, so scrollTo(-36, 0); at the clamp it is scrollTo(-99, 0).
                        touchedView.scrollTo(-(int) (SWIPE_EASING.getInterpolation((float) Math.abs(deltaX) / swipeThreshold) * deltaX), 0);
                        // Consumed so the list does not also scroll while the row moves.
                        return true;
                    }
                }
                break;
            }
        }
        // All other events pass through to the list.
        return false;
    }
}
