package unnamed;

import android.widget.TextView;

/**
 * Sets the account status text on the given view.
 */
final class TextSetterRunnable implements Runnable {

  TextView textView;

  TextSetterRunnable(TextView textView) {
    this.textView = textView;
  }

  @Override
  public final void run() {
    if(this.textView != null) {
      this.textView.setText(AccountPanel.getStatusText());
    }
  }
}
