/*
 * Dialog click listener that runs the wrapped Runnable whichever button it is attached to.
 */
package unnamed;

import android.content.DialogInterface;

final class RunnableClickListener implements DialogInterface.OnClickListener {
  final Runnable action;

  RunnableClickListener(Runnable runnable) {
    action = runnable;
  }

  @Override
  public final void onClick(DialogInterface dialog, int i) {
    this.action.run();
  }
}
