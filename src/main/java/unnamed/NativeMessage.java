/*
 * Mutable message object; only the action is set on construction, and senders fill in the other
 * fields.
 */
package unnamed;

import org.json.JSONObject;

public final class NativeMessage {
    public String action;
    public String callbackId;
    public String extra;
    public JSONObject payload;
    private boolean handled = false;
    public String type;

    public NativeMessage(String action) {
        this.action = action;
    }
}
