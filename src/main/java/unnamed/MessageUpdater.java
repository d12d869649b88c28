/*
 * Sets a fixed string resource as a LoadingDialog's message; as it touches a view, it must be
 * posted to the UI thread.
 */
package unnamed;

import bin.emh.mt.pro.R;

public final class MessageUpdater implements Runnable {
  private final LoadingDialog dialog;
  private final int messageId;

  public MessageUpdater(LoadingDialog dialog) {
    this.dialog = dialog;
    this.messageId = R.string.string0177;
  }

  @Override
  public final void run() {
    dialog.messageView.setText(messageId);
  }
}
