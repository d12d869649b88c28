package unnamed;

import bin.mt.plus.ScriptExecutor;

/**
 * Moves the script's stdout and stderr into the output view until the process has ended and both
 * streams are drained; then hides the spinner in the action bar.
 */
public final class OutputReaderThread extends Thread {
    private final ScriptExecutor executor;

    public OutputReaderThread(ScriptExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        while (true) {
            String out = executor.readOutput();
            if (out != null) {
                ScriptExecutor.appendOutput(executor, out);
                continue;
            }
            // The done flag is read before the last poll, so output written just before the
            // process ended is still read.
            boolean done = ScriptExecutor.isScriptDone(executor);
            out = executor.readOutput();
            if (out != null) {
                ScriptExecutor.appendOutput(executor, out);
                continue;
            }
            if (done) {
                break;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                break;
            }
        }
        executor.runOnUiThread(() -> {
            if (ScriptExecutor.getActionBar(executor) != null) {
                ScriptExecutor.getActionBar(executor).setDisplayShowCustomEnabled(false);
            }
        });
    }
}
