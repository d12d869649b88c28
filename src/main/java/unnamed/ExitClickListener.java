/*
 * Dialog button handler, shared as INSTANCE, that ends the whole process with exit status 0
 * whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
  static final DialogInterface.OnClickListener INSTANCE = new ExitClickListener();

  private ExitClickListener() {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    System.exit(0);
  }
}
