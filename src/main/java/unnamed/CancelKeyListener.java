package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Back key on the build progress dialog of a {@link DexSaveTask}: cancels the build.
 */
final class CancelKeyListener implements DialogInterface.OnKeyListener {
    private final DexSaveTask task;

    CancelKeyListener(DexSaveTask task) {
        this.task = task;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            task.cancelled = true;
            return true;
        }
        return false;
    }
}
