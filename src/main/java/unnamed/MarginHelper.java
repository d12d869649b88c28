/*
 * Static facade for start and end margins. The static initializer picks the accessor once, when
 * the class loads, from the SDK level, and both methods delegate to it.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public final class MarginHelper {
    static MarginAccessor2 impl;

    static {
        // Devices below SDK 17 lack the platform getters and use MarginAccessor.
        if (Build.VERSION.SDK_INT >= 17) {
            impl = new MarginApi17Accessor();
        } else {
            impl = new MarginAccessor();
        }
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams m) {
        return impl.getMarginEnd(m);
    }

    public static int getMarginStart(ViewGroup.MarginLayoutParams m) {
        return impl.getMarginStart(m);
    }
}
