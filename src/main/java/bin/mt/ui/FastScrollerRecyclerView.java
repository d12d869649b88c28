/*
 * Draws a fading, draggable scroll thumb on a RecyclerView, positioned from the view's vertical
 * scroll range, extent and offset. While the thumb shows, the platform vertical scroll bar is
 * turned off, and it is turned back on when the list is too short. onInterceptTouchEvent claims a
 * press on the thumb by setting dragging. onTouchEvent then maps finger height to an item position
 * and passes each new position to _0_5. Outside code updates lastScrollTime and scrolling through
 * the static setters, which drive the fade.
 */
package bin.mt.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import unnamed.AppConfig;
import unnamed.RecyclerScrollListener;
import unnamed.RecyclerLayoutManager;
import unnamed.FadeItemAnimator;

public class FastScrollerRecyclerView extends RecyclerView {

    private boolean fastScrollEnabled = true;
    private long lastScrollTime = 0;

    private RectF thumbRect = new RectF();
    private boolean thumbShown;
    private boolean dragging;

    private boolean scrolling = false;
    private int lastChildCount = 0;
    private float thumbWidth;
    private float thumbLength;
    private int thumbColor;
    private float dragOffset;
    private Paint thumbPaint = new Paint();
    /**
     * Tracks whether the platform vertical scroll bar is on, so it is switched only when the state
     * changes.
     */
    private boolean scrollBarEnabled = true;

    public static long setLastScrollTime(FastScrollerRecyclerView view, long time) {
        return view.lastScrollTime = time;
    }

    public static boolean setScrolling(FastScrollerRecyclerView view, boolean scrolling) {
        return view.scrolling = scrolling;
    }

    /**
     * Last position passed to _0_5 during a drag. It is -1 at drag start, so the first move always
     * makes a call.
     */
    private int targetPosition;

    public FastScrollerRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final Resources resources = context.getResources();
        final float density = resources.getDisplayMetrics().density;
        thumbColor = 0xdd777777;
        thumbWidth = density * 8;
        thumbLength = density * 48;
        o(new RecyclerScrollListener(this));
        super.o(new LinearLayoutManager(context));
        FadeItemAnimator fadeItemAnimator = OoO;
        fadeItemAnimator.addDuration = 100L;
        fadeItemAnimator.removeDuration = 100L;
        fadeItemAnimator.moveDuration = 200L;
        fadeItemAnimator.changeDuration = 100L;
    }

    @Override
    public final void o(RecyclerLayoutManager layout) {
        throw new RuntimeException("Do not support");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!fastScrollEnabled || oOo == null) {
            return;
        }
        int itemCount = oOo.getItemCount();
        int childCount = getChildCount();
        // Keeps the largest child count since the last layout, so a shrinking count does not
        // change the size test. onLayout resets it.
        if(childCount != lastChildCount) {
            if(childCount > lastChildCount) {
                lastChildCount = childCount;
            } else {
                childCount = lastChildCount;
            }
        }
        // A list with at most five times as many items as attached children gets the platform
        // scroll bar back and no custom thumb.
        if(childCount <= 0 || itemCount - childCount <= 0 || itemCount / childCount <= 4) {
            if (!scrollBarEnabled) {
                scrollBarEnabled = true;
                setVerticalScrollBarEnabled(true);
            }
            thumbShown = false;
            return;
        }
        int range = computeVerticalScrollRange();
        int extend = computeVerticalScrollExtent();
        int scroll = computeVerticalScrollOffset();
        int hidden = range - extend;
        if (hidden <= 0) {
            thumbShown = false;
            return;
        }
        float f = 1f;
        if (!dragging && !scrolling) {
            // Fade out over 300ms once 1500ms have passed since the last scroll
            int elapsed = (int) (SystemClock.uptimeMillis() - lastScrollTime);
            if (elapsed < 0) {
                f = 0f;
            } else if (elapsed > 1500) {
                elapsed -= 1500;
                f = elapsed < 300 ? 1f - elapsed / 300f : 0f;
            }
        }
        if (f <= 0) {
            thumbShown = false;
            return;
        }
        thumbShown = true;
        if (scrollBarEnabled) {
            scrollBarEnabled = false;
            setVerticalScrollBarEnabled(false);
        }
        int width = getWidth(), height = getHeight();
        int color = dragging ? AppConfig.accentColor
                : thumbColor;
        // Scales only the alpha byte by f and keeps the RGB bits.
        int alpha = (int) ((((color >>> 24) & 0xff) * f));
        color = (color & 0xffffff);
        thumbPaint.setColor((alpha << 24) | color);
        float thumbWidth = this.thumbWidth * f;
        float thumbLength = this.thumbLength;
        // The hit rectangle spans twice the base width and ignores the fade, while the drawn bar
        // narrows with f.
        float left = width - (this.thumbWidth * 2);
        // Maps the scroll fraction onto the thumb's travel. With range 5000 and extent 1000,
        // hidden is 4000, so offset 2000 gives 0.5. On a 1000 px view with a 96 px thumb, that
        // puts the top at 452.
        float off = (float) scroll / hidden;
        off = (int) (off * (height - thumbLength));
        thumbRect.set(left, off, width, off + thumbLength);
        canvas.drawRect(width - thumbWidth, off, width, off + thumbLength, thumbPaint);
        // Asks for another frame every time the thumb is drawn, so the fade keeps advancing with
        // no separate timer.
        postInvalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        lastChildCount = 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a DOWN inside the visible thumb's hit area is claimed. Every other gesture goes to
        // the base class's own interception.
        if (fastScrollEnabled && thumbShown) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    float x = ev.getX();
                    float y = ev.getY();
                    if (thumbRect.contains(x, y)) {
                        dragging = true;
                        // Stores the finger's distance from the thumb top, so dragging keeps the
                        // same grab point.
                        dragOffset = thumbRect.top - y;
                        return true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragging) {
            switch (ev.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    targetPosition = -1;
                    invalidate();
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (dragging) {
                        dragging = false;
                        // Restarts the fade clock, so the thumb stays fully visible for another
                        // 1500 ms after release.
                        lastScrollTime = SystemClock.uptimeMillis();
                        invalidate();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        // Converts the thumb top's share of its travel into an item index. For
                        // example, with 101 items and p = 0.5, the index is 50. At p = 1 it
                        // reaches the last item.
                        float p = (ev.getY() + dragOffset) / (getHeight() - thumbLength);
                        if (p < 0) {
                            p = 0;
                        } else if (p > 1) {
                            p = 1;
                        }
                        int pos = (int) ((oOo.getItemCount() - 1) * p);
                        // Repeated moves within the same index make no further call.
                        if(targetPosition != pos) {
                            targetPosition = pos;
                            _0_5(pos);
                        }
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
