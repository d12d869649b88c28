/*
 * Shows a toast for a message of type "toast", using the payload's content and duration, then
 * schedules a ToastTimerTask for the same message.
 */
package unnamed;

import android.widget.Toast;

import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ToastRunnable implements Runnable {
    final CallbackSender bridge;
    final NativeMessage message;

    public ToastRunnable(CallbackSender bridge, NativeMessage message) {
        this.bridge = bridge;
        this.message = message;
    }

    public final void run() {
        CallbackSender bridge = this.bridge;
        NativeMessage message = this.message;
        // A null message, or one of any other type, gets no toast.
        if (message != null && "toast".equals(message.type)) {
            JSONObject payload = message.payload;
            String content = payload.optString("content");
            // A missing or non-numeric duration reads as 0.
            int duration = payload.optInt("duration");
            int toastLength = 1;
            // Durations under 2500 map to Toast.LENGTH_SHORT (0) and the rest to LENGTH_LONG (1);
            // 3000 gives a long toast.
            if (duration < 2500) {
                toastLength = 0;
            }
            Toast.makeText(bridge.context, content, toastLength).show();
            Timer timer = new Timer();
            timer.schedule(new ToastTimerTask(bridge, message), toastLength);
        }
        int stateType = TouchState.STATE_SWIPE;
        if (stateType != TouchState.STATE_SWIPE) {
            try {
                this.bridge.sendErrorCallback(this.message.callbackId, stateType);
            } catch (JSONException e) {
            }
        }
    }
}
