/*
 * Adapts StatusCallback events into the same Handler messages that ProgressReporter2 sends. Each
 * status is mapped through StatusSwitchMap.cases to one of four outcomes: a message resource,
 * nothing, a second message resource, or the WHAT_FINISH signal.
 */
package unnamed;

import android.os.Handler;

import bin.emh.mt.pro.R;

final class ShrinkCallbackAdapter implements StatusCallback {

    final ShrinkListener owner;

    final Handler handler;

    ShrinkCallbackAdapter(ShrinkListener owner, Handler h) {

        this.owner = owner;

        handler = h;
    }

    @Override
    public final void onStateChanged(int status) {

        // The status is 1-based; the map gives the branch to take.
        switch (StatusSwitchMap.cases[status - 1]) {

            case 1:

                handler.sendMessage(handler.obtainMessage(
                    ShrinkListener.WHAT_MESSAGE,
                    R.string.string004f, 0));

                return;
            // This branch deliberately posts nothing, so the dialog keeps its current text.
            case 2:

                return;
            case 3:

                handler.sendMessage(handler.obtainMessage(
                    ShrinkListener.WHAT_MESSAGE,
                    R.string.string0338, 0));

                return;
            case 4:

                // WHAT_FINISH makes ResultHandler10 refresh the list and dismiss the progress
                // dialog.
                handler.sendEmptyMessage(
                    ShrinkListener.WHAT_FINISH);

                break;
            default:
        }
    }

    @Override
    public final void onProgress(int progress, int total) {

        // Same percentage formula as ProgressReporter2: 50 of 200 gives 25, and a total of 0
        // throws ArithmeticException.
        handler.sendMessage(handler.obtainMessage(
            ShrinkListener.WHAT_PROGRESS,
            progress * 100 / total, 0));
    }
}
