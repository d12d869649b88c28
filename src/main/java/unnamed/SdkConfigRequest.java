/*
 * Request built from "sdkConfig" and "obtain" that reports a fixed version "5.0.0" instead of the
 * default.
 */
package unnamed;

import org.json.JSONObject;

public final class SdkConfigRequest extends BaseRequest {
    @Override
    protected final String getVersion() {
        return "5.0.0";
    }

    @Override
    protected final JSONObject buildParams() {
        return BaseRequest.createParams("sdkConfig", "obtain");
    }
}
