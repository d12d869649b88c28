/*
 * Menu-key check that defers to the ViewConfiguration itself to tell whether a permanent menu key
 * exists.
 */
package unnamed;

import android.view.ViewConfiguration;

final class PermanentMenuKeyCheck extends NoPermanentMenuKeyCheck {
    @Override
    public final boolean hasPermanentMenuKey(ViewConfiguration config) {
        return config.hasPermanentMenuKey();
    }
}
