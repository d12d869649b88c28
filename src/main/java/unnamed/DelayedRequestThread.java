/*
 * Runs on its own thread. It sleeps until at least 30 seconds have passed since
 * LicenseManager.lastCheck, then sends a type-8 ApiRequest carrying the device code and the
 * payload through ApkSigningClient. The resulting code goes to LicenseManager.access$3900 with the
 * activity and listener.
 */
package unnamed;

import android.app.Activity;

/**
 * Waits until 30 seconds have passed since the last request, then submits the payload.
 */
final class DelayedRequestThread extends Thread {

  final String payload;
  final Activity activity;
  final ResultListener listener;

  DelayedRequestThread(String payload, Activity activity, ResultListener listener) {
    this.payload = payload;
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public final void run() {
    long interval = System.currentTimeMillis() - LicenseManager.lastCheck;
    // Example: a lastCheck 12000 ms ago gives a sleep of 18000 ms. An interruption is logged and
    // the request goes out early.
    if(interval < 30000L) {
      try {
        Thread.sleep(30000L - interval);
      } catch(InterruptedException error) {
        ErrorLogger.log(error);
      }
    }
    ApkSigningClient client = new ApkSigningClient();
    int result;
    if(client.connected) {
      try {
        ApiRequest request = new ApiRequest((short)8);
        request.putString(0, LicenseManager.deviceCode);
        request.putString(1, this.payload);
        result = client.sendAndReceive(request, 0).readIntAt(0);
        // Only a 0 reply moves lastCheck forward, so a failure does not delay the next request.
        if(result == 0) {
          LicenseManager.lastCheck = System.currentTimeMillis();
        }
      } catch (Exception ex) {
        // Any failure during the exchange is reported as 2032, while no connection at all gives
        // -1.
        result = 2032;
      }
      client.disconnect();
    } else {
      result = -1;
    }
    LicenseManager.access$3900(this.activity, this.listener, result);
  }
}
