package bin.mt.ui.jellyrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import unnamed.ActionListener;

/**
 * Stand-in for the jelly-refresh library's layout (not served by any registry): a frame around
 * one list that, while enabled and the list is at its top, can be pulled down; a pull past the
 * threshold runs onRefreshListener when released. The pulled area is drawn by a JellyView.
 */
public class JellyRefreshLayout extends FrameLayout {
    /** Runs when a pull past the threshold is released. */
    public ActionListener onRefreshListener;
    private final JellyView jellyView;
    private final int touchSlop;
    private final int maxPull;
    private boolean pullEnabled = true;
    private boolean pulling;
    private float downY;

    public JellyRefreshLayout(Context context) {
        this(context, null);
    }

    public JellyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxPull = (int) (context.getResources().getDisplayMetrics().density * 120);
        jellyView = new JellyView(context);
        addView(jellyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static JellyView getJellyView(JellyRefreshLayout layout) {
        return layout.jellyView;
    }

    public JellyRefreshLayout setPullEnabled(boolean enabled) {
        pullEnabled = enabled;
        if (!enabled) {
            cancelPending();
        }
        return this;
    }

    public void applyThemeColor(int color) {
        jellyView.setColor(color);
    }

    /** Drops a pull in progress without refreshing. */
    public void cancelPending() {
        pulling = false;
        setPull(0);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The jelly is drawn over the list.
        if (child != jellyView) {
            bringChildToFront(jellyView);
        }
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != jellyView) return getChildAt(i);
        }
        return null;
    }

    private void setPull(int height) {
        jellyView.released = false;
        jellyView.pullHeight = height;
        jellyView.invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = content();
                if (ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1))) {
                    pulling = true;
                }
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setPull((int) Math.max(0, Math.min(maxPull, (ev.getY() - downY) / 2)));
                return true;
            case MotionEvent.ACTION_UP:
                boolean refresh = jellyView.pullHeight >= maxPull / 2;
                cancelPending();
                if (refresh && onRefreshListener != null) {
                    onRefreshListener.execute();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                cancelPending();
                return true;
        }
        return true;
    }
}
