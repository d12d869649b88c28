/*
 * Turns status callbacks into messages on the InstallThread's handler: what 0 carries display
 * text, and what 1 carries a whole percentage in arg1.
 */
package unnamed;

import bin.emh.mt.pro.R;

final class HandlerProgressReporter implements StatusListener {
   final InstallThread thread;

   HandlerProgressReporter(InstallThread thread) {
      this.thread = thread;
   }

   @Override
   public final void onStart() {
      this.thread.handler.sendMessage(this.thread.handler.obtainMessage(0, this.thread.fileBrowserRef.host.getString(R.string.string0338)));
   }

   @Override
   public final void onProgress(int current, int total) {
      // Integer percentage, so 3 of 8 gives 37; a total of 0 throws ArithmeticException.
      this.thread.handler.sendMessage(this.thread.handler.obtainMessage(1, current * 100 / total, 0));
   }

   @Override
   public final void onMessage(String message) {
      this.thread.handler.sendMessage(this.thread.handler.obtainMessage(0, this.thread.fileBrowserRef.host.formatString(R.string.string0206, message)));
   }
}
