/*
 * Request whose parameters come from BaseRequest.createParams with "cashier" and "main".
 */
package unnamed;

import org.json.JSONObject;

public final class CashierRequest extends BaseRequest {
    @Override
    protected final JSONObject buildParams() {
        return BaseRequest.createParams("cashier", "main");
    }
}
