package unnamed;

import android.view.View;

import bin.mt.plus.ScriptExecutor;

/**
 * Toolbar navigation (back arrow) of the script runner: leaves through the exit confirmation.
 */
public final class ScriptNavigationListener implements View.OnClickListener {
    private final ScriptExecutor executor;

    public ScriptNavigationListener(ScriptExecutor executor) {
        this.executor = executor;
    }

    @Override
    public final void onClick(View v) {
        executor.confirmExit();
    }
}
