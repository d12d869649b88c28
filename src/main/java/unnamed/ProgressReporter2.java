/*
 * Turns ProgressSink events into Handler messages, using ShrinkListener's WHAT codes, for a
 * handler such as ResultHandler10.
 */
package unnamed;

import android.os.Handler;

import bin.emh.mt.pro.R;

final class ProgressReporter2 implements ProgressSink {

    final ShrinkListener owner;

    final Handler handler;

    ProgressReporter2(ShrinkListener owner, Handler h) {

        this.owner = owner;

        handler = h;
    }

    @Override
    public final void onStart() {

        handler.sendMessage(handler.obtainMessage(
            ShrinkListener.WHAT_MESSAGE,
            R.string.string0074, 0));
    }

    @Override
    public final void onProgress(int p, int t) {

        // Sends a whole percentage: p=3, t=12 gives 300/12 = 25. A t of 0 throws
        // ArithmeticException.
        handler.sendMessage(handler.obtainMessage(
            ShrinkListener.WHAT_PROGRESS,
            p * 100 / t, 0));
    }
}
