/*
 * Sends error results back through a MessageCallback as a "callback" NativeMessage carrying the
 * caller's id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackSender {
    Context context;
    MessageCallback callback;

    public CallbackSender(Context context, MessageCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public final void sendErrorCallback(final String callbackId, int errorCode) throws JSONException {
        // Nothing is sent when the id is null or empty.
        if (!TextUtils.isEmpty(callbackId)) {
            JSONObject object = new JSONObject();
            // The code is sent shifted down by one, so errorCode 1 goes out as 0.
            object.put("error", errorCode - 1);
            NativeMessage message = new NativeMessage("callback");
            message.payload = object;
            message.callbackId = callbackId;
            this.callback.onMessage(message);
        }
    }
}
