/*
 * Starts an in-app purchase in two stages. In the background it fetches a payload for the SKU. On
 * success it asks the billing service held by BillingHelper for a buy intent and launches that
 * intent from Main, whose result arrives with request code 1003. Progress is shown in onPreExecute
 * and dismissed in onFinish.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;

/**
 * Fetches the purchase payload and starts the billing service's buy intent.
 */
final class BuyIntentTask extends BackgroundTask2 {

  final Main main;
  final String sku;
  final BillingHelper helper;
  String buyIntentPayload;
  
  BuyIntentTask(Main main, String sku, BillingHelper helper) {
    this.main = main;
    this.sku = sku;
    this.helper = helper;
  }

  @Override
  protected final void doInBackground() throws Exception {
    // The digits after the first three characters of the SKU are the fetch index, e.g. "vip365"
    // gives 365. A shorter SKU or a non-numeric tail throws here.
    this.buyIntentPayload = TaskDispatcher.fetchString(Integer.parseInt(this.sku.substring(3)), 2);
  }

  @Override
  protected final void onPreExecute() {
    this.showProgress(this.main);
  }

  @Override
  protected final void onError(Exception error) {
    this.main.showError(error, false);
  }

  @Override
  protected final void onSuccess() {
    BillingHelper helper1 = this.helper;
    Main main1 = this.main;
    String sku1 = this.sku;
    String buyIntentPayload1 = this.buyIntentPayload;
    // Without a bound, supported service, only a message is shown and no intent starts.
    if(!helper1.isConnected()) {
      main1.showMessage(R.string.string01fd);
      return;
    }
    try {
      // Requests with API version 3 and type "inapp", attaching the payload fetched in
      // doInBackground.
      Bundle buyIntentBundle = helper1.service.getBuyIntent(3, helper1.context.getPackageName(), sku1, "inapp", buyIntentPayload1);
      int response = BillingHelper.getResponseCode(buyIntentBundle);
      // A non-zero response code and a bundle without BUY_INTENT each end in showError with their
      // own message.
      if(response == 0) {
        PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
        if(pendingIntent == null) {
          main1.showError("Bundle returned from getBuyIntent() doesn't contain required fields.", false);
          return;
        }
        // Request code 1003 identifies this flow when the result reaches Main; the empty Intent
        // and zero flags add no extras.
        main1.startIntentSenderForResult(pendingIntent.getIntentSender(), 1003, new Intent(), 0, 0, 0);
      } else {
        main1.showError("Response: " + response, false);
      }
    } catch (Exception error) {
      main1.showError(error, false);
    }
  }

  @Override
  protected final void onFinish() {
    this.dismissProgress();
  }
}
