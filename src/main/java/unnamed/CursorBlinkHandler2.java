/*
 * Drives cursor-related timing for an EditView on the handler's thread, picking the task by the
 * message number. Message 1 closes the context menu if it is showing, 2 opens the cursor context
 * menu, 3 runs the blink window that follows the last touch, and 4 repeats a redraw every 500 ms.
 * The view is held weakly, so any message that arrives after the view is gone is dropped. Only
 * pauseBlink stops the message 4 loop.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import bin.mt.editview.EditView;

import java.lang.ref.WeakReference;

public final class CursorBlinkHandler2 extends Handler {
    /**
     * Once true, scheduleRedraw does nothing. Nothing in this class sets it back to false.
     */
    public boolean blinkPaused;
    public final WeakReference<EditView> viewRef;

    boolean blinkOn = false;

    public CursorBlinkHandler2(EditView editView, byte n) {
        this(editView);
    }

    private CursorBlinkHandler2(EditView editView) {
        this.viewRef = new WeakReference<EditView>(editView);
    }

    @Override
    public final void handleMessage(Message message) {
        EditView view = this.viewRef.get();
        if (view == null) {
            return;
        }
        switch (message.what) {
            case 1: {
                if (EditView.getContextMenu(view).popupWindow.isShowing()) {
                    EditView.getContextMenu(view).dismiss();
                    break;
                }
                return;
            }
            case 2: {
                EditView.showCursorContextMenu(view);
                break;
            }
            case 3: {
                // Counts from 1500 ms after the last touch. For example, a touch 1000 ms ago gives
                // -500, so the message is posted again in 500 ms; a touch 1600 ms ago gives 100,
                // which falls inside the 300 ms window.
                int elapsed = (int) (SystemClock.uptimeMillis() - EditView.getLastTouchTime(view) - 1500L);
                if (elapsed >= 0) {
                    if (elapsed < 300) {
                        blinkOn = true;
                        view.invalidate();
                        // Drops any queued copy so only one message 3 is pending while it reposts
                        // itself at once through the window.
                        removeMessages(3);
                        sendEmptyMessage(3);
                    } else if (blinkOn) {
                        blinkOn = false;
                        view.invalidate();
                    }
                } else {
                    elapsed = -elapsed;
                    if (elapsed < 1500) {
                        removeMessages(3);
                        sendEmptyMessageDelayed(3, elapsed);
                    }
                    blinkOn = true;
                }
                break;
            }
            case 4: {
                scheduleRedraw(view);
                break;
            }
        }

    }

    public final void pauseBlink() {
        if (!blinkPaused) {
            // Removing the pending message ends the loop, because only a delivered message 4 posts
            // the next one.
            removeMessages(4);
            blinkPaused = true;
        }
    }

    public final void scheduleRedraw(EditView view) {
        if (blinkPaused) {
            return;
        }
        if (view.layout.isHandlesVisible()) {
            view.invalidate();
        }
        // Posts again even when no redraw was needed, so the 500 ms loop keeps running until
        // paused.
        sendEmptyMessageAtTime(4, SystemClock.uptimeMillis() + 500);
    }
}
