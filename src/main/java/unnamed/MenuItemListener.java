/*
 * Handles the main popup menu: the night mode item toggles the dark theme, and the preferences
 * item opens the settings screen for a result; other items return false so they are not consumed.
 */
package unnamed;

import android.content.Intent;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import bin.emh.mt.pro.R;
import bin.mt.plus.Main;
import bin.mt.plus.MainPreferences;

/**
 * 菜单项监听器
 */
public final class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    private final Main main;

    public MenuItemListener(Main main) {
        this.main = main;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Main main = this.main;
        switch (item.getItemId()) {
            case R.id.id00d8: // Night mode
                // The two branches run the 300 ms icon transition in opposite directions and set a
                // different title string each.
                if (Theme.isDark) {
                    Theme.themedIcon07.startTransition(300);
                    Theme.setDarkTheme(main, false);
                    item.setTitle(R.string.string01c0);
                } else {
                    Theme.themedIcon07.reverseTransition(300);
                    Theme.setDarkTheme(main, true);
                    item.setTitle(R.string.string0089);
                }
                break;
            case R.id.id0136: // Preferences
                // The result flag is cleared before launch; request code 1001 identifies this
                // result.
                MainPreferences.resultPending = false;
                Intent intent4 = new Intent(main, MainPreferences.class);
                main.startActivityForResult(intent4, 1001);
                break;
            default:
                return false;
        }
        return true;
    }
}
