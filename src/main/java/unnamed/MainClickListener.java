/*
 * Click listener that toggles the main activity's navigation drawer on every click.
 */
package unnamed;

import android.view.View;

import bin.mt.plus.Main;

public final class MainClickListener implements View.OnClickListener {
    private final Main main;

    public MainClickListener(Main main) {
        this.main = main;
    }

    public final void onClick(View v) {
        main.navDrawer.toggle();
    }
}
