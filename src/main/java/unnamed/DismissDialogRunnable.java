package unnamed;

import java.lang.ref.WeakReference;

/**
 * Dismisses a dialog if it is still referenced and showing.
 */
final class DismissDialogRunnable implements Runnable {

  WeakReference<AppDialog> dialogRef;

  DismissDialogRunnable(AppDialog dialog) {
    this.dialogRef = new WeakReference<>(dialog);
  }

  @Override
  public final void run() {
    AppDialog dialog = dialogRef.get();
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
