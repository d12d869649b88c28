/*
 * Long-click listener that shows the main activity's item menu and returns that call's result as
 * whether the long click was consumed.
 */
package unnamed;

import android.view.View;

import bin.mt.plus.Main;

public final class MainLongClickListener implements View.OnLongClickListener {
    private final Main main;

    public MainLongClickListener(Main main) {
        this.main = main;
    }

    public final boolean onLongClick(View v) {
        return main.showItemMenu();
    }
}
