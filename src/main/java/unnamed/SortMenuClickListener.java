/*
 * Neutral-button handler for the FileActionsController chooser. Each click builds a fresh popup
 * anchored to the tapped view, fills in six entries and passes the selection to a
 * MimeTypeMenuListener over the same controller.
 */
package unnamed;

import android.view.Menu;
import android.view.View;

import bin.emh.mt.pro.R;

final class SortMenuClickListener implements View.OnClickListener {
    private final FileActionsController controller;

    SortMenuClickListener(FileActionsController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(View anchor) {
        FileActionsController ctrl = controller;
        PopupMenuHelper popupMenu = new PopupMenuHelper(ctrl.activity, anchor);
        Menu menu = popupMenu.menu;
        // Each entry's item id equals its title string resource, so the listener can tell the
        // choice from the id alone.
        menu.add(0, R.string.string02c7, 0, R.string.string02c7);
        menu.add(0, R.string.string02c9, 0, R.string.string02c9);
        menu.add(0, R.string.string02c8, 0, R.string.string02c8);
        menu.add(0, R.string.string02ca, 0, R.string.string02ca);
        menu.add(0, R.string.string02c6, 0, R.string.string02c6);
        menu.add(0, R.string.string02c5, 0, R.string.string02c5);
        // The listener is set before show so the first selection is already routed.
        popupMenu.listener = new MimeTypeMenuListener(ctrl);
        popupMenu.popupMenu.show();
    }
}
