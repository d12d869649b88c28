/*
 * On its own thread, runs a two-step exchange over one ApkSigningClient connection. A first
 * type-10 request returns a challenge string. The same request object is then filled with the
 * device code, the hash of product id plus challenge, and the account id, and sent again. A 0
 * reply stores the account id in LicenseManager and saves its cache. The outcome goes to
 * LicenseManager.access$3900.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Binds an account to the device using a hash of the product id and a server challenge.
 */
final class SubscribeRequestThread extends Thread {

  final String accountId;
  final String productId;
  final Activity activity;
  final ResultListener listener;

  SubscribeRequestThread(String productId, String accountId, Activity activity, ResultListener listener) {
    this.productId = productId;
    this.accountId = accountId;
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public final void run() {
    ApkSigningClient client = new ApkSigningClient();
    int result;
    if(client.connected) {
      try {
        ApiRequest request = new ApiRequest((short)10);
        // Sent before any field is set, so this first call only fetches the challenge read at
        // index 0.
        ApiResponse invoke = client.sendAndReceive(request, 0);
        request.putString(0, LicenseManager.deviceCode);
        // The product id and challenge are joined before hashing, e.g. "p1" and "abc" are hashed
        // as "p1abc".
        request.putString(1, ApkSigningClient.hashString(this.productId + invoke.readStringAt(0)));
        request.putString(2, this.accountId);
        result = client.sendAndReceive(request, 0).readIntAt(0);
        if(result == 0) {
          LicenseManager.accountId = this.accountId;
          LicenseManager.saveCache((Context) this.activity);
        }
      } catch(Exception ex) {
        // Any failure in either exchange or in saving the cache is reported as 9999; no connection
        // gives -1.
        result = 9999;
      }
      client.disconnect();
    } else {
      result = -1;
    }
    LicenseManager.access$3900(this.activity, this.listener, result);
  }
}
