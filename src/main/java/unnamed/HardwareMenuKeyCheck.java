/*
 * Abstraction for asking whether the device has a permanent hardware menu key.
 */
package unnamed;

import android.view.ViewConfiguration;

interface HardwareMenuKeyCheck {
    boolean hasPermanentMenuKey(ViewConfiguration config);
}
