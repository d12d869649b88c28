/*
 * Pairs an envelop string with a body string, the two text parts that PacketCodec packs into and
 * reads back from a Packet.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Envelope {
    String envelop;
    public String body;

    public Envelope(String envelop, String body) {
        this.envelop = envelop;
        this.body = body;
    }

    /**
     * Returns null when the body is null or empty, and also when it is not valid JSON, because
     * parse errors are swallowed.
     */
    public final JSONObject getBodyJson() {
        if (TextUtils.isEmpty(this.body)) {
            return null;
        } else {
            JSONObject result = null;

            try {
                result = new JSONObject(this.body);
            } catch (Exception ignored) {

            }

            return result;
        }
    }

    @Override
    public final String toString() {
        return "\nenvelop:" + this.envelop + "\nbody:" + this.body;
    }
}
