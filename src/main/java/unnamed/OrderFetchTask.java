/*
 * Background task that fetches an order JSON for an index with selector 1 and branches on field
 * "1". An empty value builds an OrderInfo from fields "2" to "6" and calls the callback from
 * doInBackground; any other value is stored in orderToken.
 */
package unnamed;

import bin.mt.plus.BaseActivity;

import org.json.JSONObject;

/**
 * Fetches an order; when it carries no token, its details go to the callback.
 */
final class OrderFetchTask extends BackgroundTask2 {

  final BaseActivity activity;
  final int index;
  final OrderInfoCallback callback;
  String orderToken;
  
  OrderFetchTask(BaseActivity activity, int index, OrderInfoCallback callback) {
    this.activity = activity;
    this.index = index;
    this.callback = callback;
  }

  @Override
  protected final void doInBackground() throws Exception {
    String orderJson = TaskDispatcher.fetchString(index, 1);
    JSONObject json = new JSONObject(orderJson);
    String orderToken = json.getString("1");
    // getString throws JSONException when field "1" is absent, so a missing field ends the task
    // with an exception instead of reaching either branch.
    if("".equals(orderToken)) {
      OrderInfo orderInfo = new OrderInfo();
      // orderNo and tradeNo are set to empty strings because the JSON supplies no values for them.
      orderInfo.orderNo = "";
      orderInfo.tradeNo = "";
      orderInfo.commodityName = json.getString("2");
      orderInfo.fee = json.getString("3");
      orderInfo.commodityType = json.getString("4");
      orderInfo.email = json.getString("5");
      orderInfo.time = json.getString("6");
      // The callback runs inside doInBackground, not in onSuccess.
      this.callback.onOrderInfo(orderInfo);
    } else {
      this.orderToken = orderToken;
    }
  }

  @Override
  protected final void onPreExecute() {
    this.showProgress(this.activity);
  }

  @Override
  protected final void onError(Exception error) {
    this.activity.showError(error, false);
  }

  @Override
  protected final void onSuccess() {
  }

  @Override
  protected final void onFinish() {
    this.dismissProgress();
  }
}
