/*
 * Rebuilds the owner's options menu from scratch: it clears the menu, then lets the window
 * callback create and prepare it.
 */
package unnamed;

import android.view.Menu;
import android.view.Window;

final class MenuPreparer implements Runnable {
    final ToolbarActionBarImpl owner;

    MenuPreparer(ToolbarActionBarImpl owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AppMenuBuilder omenubuilder;
        Menu menu = owner.getMenu();
        if (menu instanceof AppMenuBuilder) {
            omenubuilder = (AppMenuBuilder) menu;
        } else {
            omenubuilder = null;
        }
        // Pausing change dispatch turns the clear and refill into one update. The finally block
        // restarts dispatch even if a callback throws.
        if (omenubuilder != null) {
            omenubuilder.stopDispatchingItemsChanged();
        }
        try {
            menu.clear();
            // Prepare runs only if create returned true. If either returns false, the menu is
            // emptied again so no partial menu stays.
            if (!owner.windowCallback.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu)
                    || !owner.windowCallback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                menu.clear();
            }
        } finally {
            if (omenubuilder != null) {
                omenubuilder.startDispatchingItemsChanged();
            }
        }
    }
}
