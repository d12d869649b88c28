/*
 * Runs on the thread BillingHelper starts for each purchase. It tries up to three times to reach
 * the server through ApkSigningClient and sends a type-18 request holding the purchase data and
 * signature. On a reply whose first byte is 1, it consumes the purchase with the billing service.
 */
package unnamed;

import android.app.Activity;

import org.json.JSONObject;

/**
 * Sends an unfinished purchase to the server and consumes it once accepted,
 * retrying while no connection can be made.
 */
final class PurchaseRecoveryRunnable implements Runnable {
  
  private final BillingHelper helper;
  private final String purchaseData;
  private final String signature;
  private final Activity activity;
  
  PurchaseRecoveryRunnable(BillingHelper helper, String purchaseData, String signature, Activity activity) {
    this.helper = helper;
    this.purchaseData = purchaseData;
    this.signature = signature;
    this.activity = activity;
  }

  @Override
  public final void run() {
    BillingHelper helper1 = this.helper;
    String purchaseData1 = this.purchaseData;
    String signature1 = this.signature;
    Activity activity1 = this.activity;
    // Three attempts in total. An attempt repeats only when the client fails to connect or an
    // exception is thrown.
    for(int counter = 0; counter < 3; counter++) {
      try {
        ApkSigningClient client = new ApkSigningClient();
        if(client.connected) {
          ApiRequest request = new ApiRequest((short)18);
          request.putString(0, purchaseData1);
          request.appendString(signature1);
          ApiResponse invoke = client.sendAndReceive(request, 0);
          // Any other first byte ends the work without consuming, because the return below is
          // reached either way.
          if(invoke.readFirstByte() == 1) {
            JSONObject json = new JSONObject(purchaseData1);
            String purchaseToken = json.getString("purchaseToken");
            // flushOnBackground runs before consumePurchase. The token comes from the
            // purchaseToken field of the purchase JSON.
            TaskDispatcher.flushOnBackground(activity1);
            // An exception here, even after the server accepted, is logged and the whole exchange
            // repeats on the next attempt.
            helper1.service.consumePurchase(3, helper1.context.getPackageName(), purchaseToken);
          }
          return;
        }
      } catch(Exception error) {
        ErrorLogger.log(error);
      }
    }
  }
}
