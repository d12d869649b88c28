/*
 * Key listener for the save progress dialog: a Back press within two seconds of the previous one
 * sets the editor's cancelled flag, which the save loop checks, while a lone press only shows a
 * toast and starts the timer.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

import bin.emh.mt.pro.R;
import bin.mt.apk.DexEditor;

final class BackPressListener3 implements DialogInterface.OnKeyListener {

    final SaveDexTask task;
    long lastBackPress;

    BackPressListener3(SaveDexTask task) {
        this.task = task;
        lastBackPress = 0;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (System.currentTimeMillis() - lastBackPress < 2000) {
                DexEditor.setCancelled(task.editor, true);
            } else {
                task.editor.showToast(R.string.string022c);
                lastBackPress = System.currentTimeMillis();
            }
            // Every Back key-down is consumed, so the dialog's own Back handling never runs;
            // key-up and other keys return false.
            return true;
        }
        return false;
    }
}
