/*
 * Dialog dismiss listener that writes the hidden-language flags through LanguageHiddenStore.save,
 * which then runs the held runnable if it is not null.
 */
package unnamed;

import android.content.DialogInterface;

final class DismissRunnableListener implements DialogInterface.OnDismissListener {
   private final Runnable runnable;

   DismissRunnableListener(Runnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public final void onDismiss(DialogInterface dialog) {
      LanguageHiddenStore.save(this.runnable);
   }
}
