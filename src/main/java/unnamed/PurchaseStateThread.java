/*
 * On its own thread, opens an ApkSigningClient and sends a type-8 request with the device code and
 * the stored number. On reply code 0 it saves the returned string as LicenseManager.deviceId. The
 * code is then passed to LicenseManager.access$3900.
 */
package unnamed;

import android.app.Activity;

/**
 * Sends the device code and a number to the server and stores the returned device id.
 */
final class PurchaseStateThread extends Thread {
  
  final int responseCode;
  final ResultListener listener;
  final Activity activity;

  PurchaseStateThread(int responseCode, Activity activity, ResultListener listener) {
    this.responseCode = responseCode;
    this.activity = activity;
    this.listener = listener;
  }

  @Override
  public final void run() {
    ApkSigningClient client = new ApkSigningClient();
    // Stays -1 when no connection is made or when the exchange throws, so both cases report the
    // same value.
    int result = -1;
    if(client.connected) {
      try {
        ApiRequest request = new ApiRequest((short)8);
        request.putString(1, LicenseManager.deviceCode);
        request.putInt(2, this.responseCode);
        ApiResponse invoke = client.sendAndReceive(request, 0);
        int code = invoke.readIntAt(0);
        // deviceId changes only on code 0; other codes are passed on as they are.
        if(code == 0) {
          LicenseManager.deviceId = invoke.readStringAt(1);
        }
        result = code;
      } catch (Exception ex) {
      }
      client.disconnect();
    }
    LicenseManager.access$3900(this.activity, this.listener, result);
  }
}
