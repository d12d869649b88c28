package unnamed;

import android.os.Handler;

import bin.mt.plus.ScriptExecutor;

/**
 * While the script runs, scrolls the output view to its end every 200 ms when new output was
 * printed, and once more after the script is done.
 */
public final class OutputScrollThread extends Thread {
    private final ScriptExecutor executor;

    public OutputScrollThread(ScriptExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        Handler handler = ScriptExecutor.getUiHandler();
        while (!ScriptExecutor.isScriptDone(executor)) {
            if (ScriptExecutor.getPrinted(executor)) {
                executor.printed = false;
                handler.sendMessage(handler.obtainMessage(0, ScriptExecutor.getScrollView(executor)));
            }
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                return;
            }
        }
        handler.sendMessageDelayed(handler.obtainMessage(0, ScriptExecutor.getScrollView(executor)), 300);
    }
}
