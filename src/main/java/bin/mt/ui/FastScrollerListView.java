/*
 * Draws a fading scroll thumb on the right edge of a ListView, replacing the platform scroll bars
 * and fast scroller, and lets the user drag it to jump through the list. draw() sets the thumb's
 * opacity from the time since lastScrollTime and the scrolling and dragging flags. It places the
 * thumb by the first visible position and stores its hit area in thumbRect and its visibility in
 * thumbShown, which onTouchEvent then uses to start, follow and end a drag. The scrolling flag is
 * set from outside through static accessors, and a listener given to setOnScrollListener is kept
 * here, not passed to the base list.
 */
package bin.mt.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

import unnamed.FileListConfig;
import unnamed.Theme;
import unnamed.ListScrollListener;
import unnamed.FastScrollerHandler;
import unnamed.ErrorLogger;

public class FastScrollerListView extends ListView {
    boolean thumbShown;
    float touchX, touchY;
    float dragOffset;
    public boolean dragging;
    /**
     * This view's own switch for the custom thumb, separate from the platform fast scroller, which
     * the constructor turns off.
     */
    private boolean fastScrollEnabled = false;
    public long lastScrollTime = 0;
    RectF thumbRect = new RectF();

    private final FastScrollerHandler fadeHandler = new FastScrollerHandler(this);
    private boolean scrolling = false;
    /**
     * Largest child count seen since the last layout pass, so the thumb's scale stays steady when
     * fewer rows are attached. onLayout resets it to zero.
     */
    private int lastChildCount = 0;
    /**
     * Listener supplied through setOnScrollListener. The base list's listener slot holds the
     * ListScrollListener set in the constructor instead.
     */
    private AbsListView.OnScrollListener scrollListener;
    float thumbWidth;
    float thumbLength;
    int thumbColor;
    public int trackColor;

    public static AbsListView.OnScrollListener getScrollListener(FastScrollerListView view) {
        return view.scrollListener;
    }

    public FastScrollerListView(Context context) {
        this(context, null);
    }

    public FastScrollerListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollerListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Disable Scroll Bars
        this.setHorizontalScrollBarEnabled(false);
        this.setVerticalScrollBarEnabled(false);
        // Goes through super because this class's setOnScrollListener only stores the listener and
        // never installs it on the base list.
        super.setOnScrollListener(new ListScrollListener(this));
        // super.isFastScrollEnabled() reads the platform list's own state, not the override below.
        // Any fast-scroll request made during base construction is copied to this view's flag, and
        // then the built-in scroller is turned off so only the custom thumb is drawn.
        if(super.isFastScrollEnabled()) {
            this.setFastScrollEnabled(true);
        }
        super.setFastScrollEnabled(false);
        // Layout editor previews skip creating the press selector.
        if(!this.isInEditMode()) {
            this.setSelector(FileListConfig.createPressDrawable(this.getContext()));
        }

        final Resources resources = context.getResources();
        final float density = resources.getDisplayMetrics().density;
        thumbColor = 0xdd777777;
        trackColor = 0x39777777;
        // The visible bar is 8 dp wide and 48 dp long. Its touch area in thumbRect is twice that
        // width.
        thumbWidth = density * 8;
        thumbLength = density * 48;
    }

    public static FastScrollerHandler getFadeHandler(FastScrollerListView view) {
        return view.fadeHandler;
    }

    public static boolean setScrolling(FastScrollerListView view, boolean scrolling) {
        return view.scrolling = scrolling;
    }

    public static boolean isScrolling(FastScrollerListView view) {
        return view.scrolling;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if(!fastScrollEnabled) {
            return;
        }
        float f = 1f;
        if(!dragging && !scrolling) {
            // Fade out over 300ms once 1500ms have passed since the last scroll
            int elapsed = (int)(SystemClock.uptimeMillis() - lastScrollTime);
            if(elapsed < 0) {
                f = 0f;
            } else if(elapsed > 1500) {
                elapsed -= 1500;
                f = elapsed < 300 ? 1f - elapsed / 300f : 0f;
            }
        }
        if(f <= 0) {
            thumbShown = false;
            return;
        }
        final int itemCount = this.getCount();
        int childCount = this.getChildCount();
        // Only a larger child count is remembered. A smaller one is replaced by the stored
        // maximum, so a partly filled last page does not stretch the thumb's travel.
        if(childCount != lastChildCount) {
            if(childCount > lastChildCount) {
                lastChildCount = childCount;
            } else {
                childCount = lastChildCount;
            }
        }
        if(childCount > 0 && itemCount - childCount > 0) {
            final Paint paint = new Paint();
            final int width = this.getWidth();
            final int height = this.getHeight();
            // Integer division means the thumb appears unless dragging only when there are at
            // least five times as many items as children. For example, 49/10 = 4 stays hidden and
            // 50/10 = 5 shows.
            if(dragging || (itemCount / childCount > 4)) {
                thumbShown = true;
                // Scales only the alpha byte by f and keeps the RGB. With f = 0.5, track alpha
                // 0x39 (57) becomes 28.
                paint.setColor(((int)(((trackColor >>> 24) & 0xff) * f) << 24) | (trackColor & 0xffffff));
                // The drawn width narrows as the thumb fades, while the length and the hit
                // rectangle keep their full size.
                final float thumbWidth = this.thumbWidth * f, thumbLength = this.thumbLength;
                canvas.drawRect(width - thumbWidth, 0, width, height, paint);
                final int color = dragging ? Theme.accentColor : thumbColor;
                paint.setColor((color & 0xffffff) | ((int)(((color >>> 24) & 0xff) * f) << 24));
                // Each scrolled item moves the thumb by an equal share of its travel. With height
                // 1000, thumb length 96, 110 items and 10 children, each item moves it
                // (1000-96)/100 = 9.04 px, so first position 50 puts it at 452.
                final int offsetY = (int)(((height - thumbLength) / (itemCount - childCount)) * this.getFirstVisiblePosition());
                thumbRect.set(width - (this.thumbWidth * 2), offsetY, width, offsetY + thumbLength);
                canvas.drawRect(width - thumbWidth, offsetY, width, offsetY + thumbLength, paint);
            } else {
                thumbShown = false;
            }
        } else {
            thumbShown = false;
        }
    }

    @Override
    public boolean isFastScrollEnabled() {
        return fastScrollEnabled;
    }

    @Override
    public void setFastScrollEnabled(boolean enabled) {
        fastScrollEnabled = enabled;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    protected void layoutChildren() {
        // An IllegalStateException from the base layout pass is logged, and layoutChildren returns
        // normally.
        try {
            super.layoutChildren();
        } catch(IllegalStateException e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * True while the list is scrolling or the thumb is being dragged.
     */
    public final boolean isActive() {
        return scrolling || dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Claims every touch sequence from the first DOWN, so child views get no touch events and
        // all input reaches onTouchEvent.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Restarts the child-count tracking that draw() uses after each layout.
        lastChildCount = 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a visible thumb, touches go straight to normal list handling.
        if(!fastScrollEnabled || !thumbShown) {
            return super.onTouchEvent(ev);
        }
        switch(ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                touchX = ev.getX();
                touchY = ev.getY();
                if(thumbRect.contains(touchX, touchY)) {
                    dragging = true;
                    // Keeps the offset between the finger and the thumb's top, so the thumb does
                    // not jump to the finger during the drag.
                    dragOffset = thumbRect.top - touchY;
                    this.invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(dragging) {
                    dragging = false;
                    lastScrollTime = SystemClock.uptimeMillis();
                    // Clears any pending fade message before queueing one 1500 ms ahead, so only
                    // one stays queued.
                    fadeHandler.removeMessages(0);
                    fadeHandler.sendEmptyMessageDelayed(0, 1500);
                    if(scrollListener != null) {
                        scrollListener.onScrollStateChanged(this, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
                    }
                    this.invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if(dragging) {
                    // p is the thumb top's share of its travel. With height 1000, thumb length 96
                    // and offset -20, a finger at y = 500 gives 480/904 ≈ 0.53. That maps to item
                    // (110-10)*0.53 = 53.
                    float p = (ev.getY() + dragOffset) / (getHeight() - thumbLength);
                    if(p < 0) {
                        p = 0;
                    } else if(p > 1) {
                        p = 1;
                    }
                    final int pos;
                    // At the very bottom the code selects the last item, since the proportional
                    // formula stops at the first position of the final page.
                    if(p == 1) {
                        pos = this.getCount() - 1;
                    } else {
                        pos = (int)((this.getCount() - this.getChildCount()) * p);
                    }
                    if(pos != getFirstVisiblePosition()) {
                        setSelection(pos);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
