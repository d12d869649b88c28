/*
 * Receives the result code of a license request. It first dismisses the loading dialog and
 * re-enables the view, then turns the code into feedback in the host panel's activity.
 */
package unnamed;

import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

/**
 * Reports the outcome of a license request and re-enables the triggering view.
 */
final class PurchaseResultCallback implements ResultListener {

  private final PinSetupPanel host;
  private final LoadingDialog dialog;
  private final View view;
  
  PurchaseResultCallback(PinSetupPanel host, LoadingDialog dialog, View view) {
    this.host = host;
    this.dialog = dialog;
    this.view = view;
  }

  @Override
  public final void onResult(int result) {
    PinSetupPanel host = this.host;
    this.dialog.dismissSafely();
    this.view.setEnabled(true);
    // Code 0 shows a dialog titled with the device id and closes the host's own dialog. 2033 and
    // -1 each get their own toast, and every other code shares one generic toast. -1 is what the
    // request threads report when no connection could be made.
    switch (result) {
      case 0:
        new DialogBuilder(host.activity)
            .setMessage(R.string.string0134)
            .setTitle(App.instance.getString(R.string.string02e2, LicenseManager.getDeviceId()))
            .setPositiveButton(R.string.string0063, null)
            .setOnDismissListener(new DismissListener(host))
            .show();
        // host.dialog is dismissed right after the new dialog is shown; DismissListener gets host
        // for when that new dialog closes.
        host.dialog.dismiss();
        break;
      case 2033:
        host.activity.showToast(R.string.string02e1);
        break;
      case -1:
        host.activity.showToast(R.string.string0075);
        break;
      default:
        host.activity.showToast(R.string.string0323);
    }
  }
}
