package unnamed;

import android.os.SystemClock;
import android.widget.AbsListView;

import bin.mt.ui.FastScrollerListView;

/**
 * The scroll listener a FastScrollerListView sets on itself: it keeps the list's scrolling flag
 * and last scroll time up to date so the thumb shows and later fades, and passes every call on to
 * the listener the list's owner set.
 */
public final class ListScrollListener implements AbsListView.OnScrollListener {
    private final FastScrollerListView listView;

    public ListScrollListener(FastScrollerListView listView) {
        this.listView = listView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        FastScrollerListView.setScrolling(listView, scrollState != SCROLL_STATE_IDLE);
        listView.lastScrollTime = SystemClock.uptimeMillis();
        // The fade handler keeps the thumb up while scrolling and fades it 1500 ms after.
        FastScrollerHandler handler = FastScrollerListView.getFadeHandler(listView);
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1500L);
        AbsListView.OnScrollListener listener = FastScrollerListView.getScrollListener(listView);
        if (listener != null) {
            listener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        if (FastScrollerListView.isScrolling(listView)) {
            listView.lastScrollTime = SystemClock.uptimeMillis();
        }
        AbsListView.OnScrollListener listener = FastScrollerListView.getScrollListener(listView);
        if (listener != null) {
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
