package unnamed;

import android.view.MotionEvent;
import android.view.View;

import bin.mt.plus.ScriptExecutor;

/**
 * Touch listener of the output scroll view: a finger on the view drops a pending auto-scroll, so
 * reading earlier output is not interrupted; the touch itself goes on to the view.
 */
public final class OutputTouchListener implements View.OnTouchListener {
    private final ScriptExecutor executor;

    public OutputTouchListener(ScriptExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ScriptExecutor.getUiHandler().removeMessages(0);
            executor.printed = false;
        }
        return false;
    }
}
