package unnamed;

import android.content.DialogInterface;

import bin.mt.plus.ScriptExecutor;

/**
 * Confirms leaving the script runner while the script still runs: the process is killed and the
 * activity closes.
 */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final ScriptExecutor executor;

    public ExitConfirmListener(ScriptExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (ScriptExecutor.getProcess(executor) != null) {
            ScriptExecutor.getProcess(executor).destroy();
        }
        executor.finish();
    }
}
