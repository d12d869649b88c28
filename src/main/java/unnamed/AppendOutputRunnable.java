package unnamed;

import bin.mt.plus.ScriptExecutor;

/**
 * Appends a piece of script output to the output view on the UI thread, then clears uiBusy so the
 * reader thread may read on.
 */
public final class AppendOutputRunnable implements Runnable {
    private final ScriptExecutor executor;
    private final CharSequence text;

    public AppendOutputRunnable(ScriptExecutor executor, CharSequence text) {
        this.executor = executor;
        this.text = text;
    }

    @Override
    public final void run() {
        try {
            ScriptExecutor.getOutputView(executor).append(text);
        } finally {
            executor.uiBusy = false;
        }
    }
}
