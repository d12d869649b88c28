/*
 * Menu-key check that always reports no permanent menu key, whatever the configuration.
 */
package unnamed;

import android.view.ViewConfiguration;

class NoPermanentMenuKeyCheck extends AlwaysAllowChecker {
    @Override
    public boolean hasPermanentMenuKey(ViewConfiguration config) {
        return false;
    }
}
