/*
 * Holds the dialog only weakly, so a queued run does not keep it alive. When run, it dismisses the
 * dialog only if it still exists and is showing, and it ignores any error raised on the way.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import java.lang.ref.WeakReference;

/**
 * Dismisses a dialog if it is still referenced and showing.
 */
final class DismissDialogRunnable implements Runnable {

  WeakReference<AlertDialog> dialogRef;

  DismissDialogRunnable(AlertDialog dialog) {
    this.dialogRef = new WeakReference<>(dialog);
  }

  @Override
  public final void run() {
    AlertDialog dialog = dialogRef.get();
    if(dialog != null) {
      try {
        if(dialog.isShowing()) {
          dialog.dismiss();
        }
      } catch(Throwable error) {
      }
    }
  }
}
