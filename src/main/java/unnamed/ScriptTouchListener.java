/*
 * On every touch, clears the script executor's printed flag and returns false, so the event is not
 * consumed and the view handles it as usual.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import bin.mt.plus.ScriptExecutor;

public final class ScriptTouchListener implements View.OnTouchListener {
    private final ScriptExecutor executor;

    public ScriptTouchListener(ScriptExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        executor.printed = false;
        return false;
    }
}
