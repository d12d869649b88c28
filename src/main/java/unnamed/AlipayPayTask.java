/*
 * Runs a payment as a background task. The payment string is fetched for the given index, handed
 * to the Alipay SDK's PayTask, and the returned status code decides what the activity shows. A
 * progress indicator is shown in onPreExecute and dismissed in onFinish. onError passes the
 * exception to the activity's showError.
 */
package unnamed;

import bin.mt.plus.BaseActivity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * Runs an Alipay payment and reacts to its result status.
 */
final class AlipayPayTask extends BackgroundTask2 {
  
  final BaseActivity activity;
  /**
   * Passed to TaskDispatcher.fetchString with selector 0 to get the payment string for this item.
   */
  final int index;
  String resultStatus;
  
  AlipayPayTask(BaseActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  protected final void doInBackground() throws Exception {
    String payInfo = TaskDispatcher.fetchString(this.index, 0);
    // Only the resultStatus entry of the SDK's result map is kept; the other entries are dropped.
    Map<String, String> result = new PayTask(this.activity).payV2(payInfo, true);
    this.resultStatus = result.get("resultStatus");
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
    // Only 9000, 6004 and 8000 go on to TaskDispatcher.pollActivityInBackground after their
    // message. Every other status, listed or not, only shows a message.
    switch(this.resultStatus) {
      case "9000":
        this.activity.showMessage(new String(new char[] {}));
        TaskDispatcher.pollActivityInBackground(this.activity);
        break;
      case "6004":
      case "8000":
        this.activity.showMessage(new String(new char[] {}));
        TaskDispatcher.pollActivityInBackground(this.activity);
        break;
      case "4000":
        this.activity.showMessage(new String(new char[] {}));
        break;
      case "5000":
        this.activity.showMessage(new String(new char[] {}));
        break;
      case "6001":
        this.activity.showMessage(new String(new char[] {}));
        break;
      case "6002":
        this.activity.showMessage(new String(new char[] {}));
        break;
      default:
        this.activity.showMessage(new String(new char[] {}));
    }
  }

  @Override
  protected final void onFinish() {
    this.dismissProgress();
  }
}
