/*
 * Shows an alert dialog with the agreement text held by an AgreementText, a fixed title and a
 * positive button that only closes it, then widens the message's line spacing.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import bin.emh.mt.pro.R;

public final class AgreementDialogTask implements Runnable {
  private final AgreementText owner;

  public AgreementDialogTask(AgreementText owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    AgreementText owner = this.owner;
    TextView messageText = (TextView) new AlertDialog.Builder(owner.context)
          .setTitle(R.string.string02d8)
          .setMessage(owner.text)
          .setPositiveButton(R.string.string0063, null)
          .show()
          .findViewById(android.R.id.message);

    // The multiplier 1.3 spaces the lines further apart and adds no fixed extra.
    messageText.setLineSpacing(0, 1.3f);
  }
}
