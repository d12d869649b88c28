/*
 * Times a list view's fast-scroll bar with repeated messages of code 0. While the list scrolls, it
 * records the time and checks again 1500 ms later. Once scrolling stops, it keeps scrollbarVisible
 * true until 1500 ms after the last scroll, then repaints on every message through a further 300
 * ms window, and finally clears the flag.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import bin.mt.ui.FastScrollerListView;

import java.lang.ref.WeakReference;

public final class FastScrollerHandler extends Handler {
    /**
     * Weak, so a pending message does not keep the view alive; handleMessage does nothing once the
     * view is gone.
     */
    final WeakReference<FastScrollerListView> viewRef;
    boolean scrollbarVisible = false;

    public FastScrollerHandler(FastScrollerListView fastScrollerListView) {
        super();
        viewRef = new WeakReference<FastScrollerListView>(fastScrollerListView);
    }

    public FastScrollerHandler(FastScrollerListView fastScrollerListView, byte b) {
        this(fastScrollerListView);
    }

    @Override
    public void handleMessage(Message message) {
        FastScrollerListView listView = viewRef.get();
        if (listView == null) {
            return;
        }

        if (FastScrollerListView.isScrolling(listView)) {
            listView.lastScrollTime = SystemClock.uptimeMillis();
            removeMessages(0);
            sendEmptyMessageDelayed(0, 1500L);
        } else {
            // Milliseconds past the 1500 ms hold; a negative value means the hold is still
            // running. Example: a last scroll 1000 ms ago gives -500, so the check reruns in 500
            // ms; at 1600 ms it gives 100, inside the 300 ms window.
            int waitTime = (int) (SystemClock.uptimeMillis() - listView.lastScrollTime - 1500L);
            if (waitTime >= 0) {
                if (waitTime < 300) {
                    scrollbarVisible = true;
                    listView.invalidate();
                    removeMessages(0);
                    // Reposting at once makes the view repaint on every message until the 300 ms
                    // window closes.
                    sendEmptyMessage(0);
                } else if (scrollbarVisible) {
                    scrollbarVisible = false;
                    listView.invalidate();
                }
            } else {
                waitTime = -waitTime;
                if (waitTime < 1500) {
                    removeMessages(0);
                    sendEmptyMessageDelayed(0, waitTime);
                }
                scrollbarVisible = true;
            }
        }
    }
}
