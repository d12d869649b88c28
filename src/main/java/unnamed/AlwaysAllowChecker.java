/*
 * Implements HardwareMenuKeyCheck by reporting a permanent menu key for any configuration.
 */
package unnamed;

import android.view.ViewConfiguration;

class AlwaysAllowChecker implements HardwareMenuKeyCheck {
    @Override
    public boolean hasPermanentMenuKey(ViewConfiguration configuration) {
        return true;
    }
}
