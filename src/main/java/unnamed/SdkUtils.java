/*
 * Reports whether the device runs API level 24, Android 7.0, or later.
 */
package unnamed;

import android.os.Build;

public final class SdkUtils {
    public final static boolean isAtLeastNougat() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
