package unnamed;

import bin.mt.plus.ScriptExecutor;

/**
 * Waits for the script process to end and then marks the script as done.
 */
public final class ProcessWaitThread extends Thread {
    private final ScriptExecutor executor;

    public ProcessWaitThread(ScriptExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void run() {
        try {
            ScriptExecutor.getProcess(executor).waitFor();
        } catch (InterruptedException ignored) {
        }
        ScriptExecutor.markDone(executor);
    }
}
