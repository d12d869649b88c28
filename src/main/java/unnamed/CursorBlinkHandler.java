/*
 * Drives timed UI events for a HexEditView by message code. Code 0 is a blink tick that repeats
 * every 500 ms, 1 hides the view's popup, 2 runs long-press handling, and 3 keeps a flag set
 * during and just after scrolling. The view is held weakly, so messages that arrive after it is
 * collected do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import bin.mt.hex.HexEditView;

import java.lang.ref.WeakReference;

public final class CursorBlinkHandler extends Handler {
    private final WeakReference<HexEditView> viewRef;
    boolean cursorVisible;
    public boolean blinkPaused;

    private CursorBlinkHandler(HexEditView view) {
        this.cursorVisible = false;
        this.viewRef = new WeakReference<>(view);
    }

    public CursorBlinkHandler(HexEditView view, byte unused) {
        this(view);
    }

    @Override
    public final void handleMessage(Message message) {
        HexEditView view = viewRef.get();
        if (view == null) {
            return;
        }
        switch (message.what) {
            case 0: {
                // pauseBlink removes pending ticks and sets blinkPaused, so the loop stays stopped
                // until the flag is cleared and message 0 is posted again.
                if (!blinkPaused) {
                    if (view.cursorState.blinking) {
                        view.invalidate();
                    }
                    sendEmptyMessageDelayed(0, 500L);
                    return;
                }
                return;
            }
            case 1: {
                if (HexEditView.getPopup(view).window.isShowing()) {
                    HexEditView.getPopup(view).hide();
                    return;
                }
                return;
            }
            case 2: {
                HexEditView.handleLongPress(view);
                return;
            }
            case 3: {
                // elapsed is the time since the last scroll minus 1500 ms, so a scroll 400 ms ago
                // gives -1100.
                int elapsed = (int) (SystemClock.uptimeMillis() - HexEditView.getLastScrollTime(view) - 1500L);
                if (elapsed >= 0) {
                    // For 300 ms after that wait, the flag stays set and the message re-posts at
                    // once. After that, the flag is cleared with a single redraw.
                    if (elapsed < 300) {
                        cursorVisible = true;
                        view.invalidate();
                        removeMessages(3);
                        sendEmptyMessage(3);
                        return;
                    } else if (cursorVisible) {
                        cursorVisible = false;
                        view.invalidate();
                        return;
                    } else {
                        return;
                    }
                } else {
                    // Before the wait ends, the message re-arms for the remaining time, which is
                    // 1100 ms in the example.
                    int remaining = -elapsed;
                    if (remaining < 1500) {
                        removeMessages(3);
                        sendEmptyMessageDelayed(3, remaining);
                    }
                    cursorVisible = true;
                    return;
                }
            }
            default:
        }
    }

    public final void pauseBlink() {
        removeMessages(0);
        blinkPaused = true;
    }
}
