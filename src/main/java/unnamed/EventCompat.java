/*
 * Chooses an accessibility helper once, by platform API level, in a static initializer, and
 * forwards getCount and setCount on an AccessibilityEvent to it. wrap does not use the helper and
 * builds an EventRecord directly.
 */
package unnamed;

import android.os.Build;
import android.view.accessibility.AccessibilityEvent;

public final class EventCompat {
    private static AccessibilityImpl impl;

    static {
        // Levels are checked from newest down, so e.g. API 18 gets the API 16 helper and API 13
        // the base one.
        if (Build.VERSION.SDK_INT >= 19) {
            impl = new AccessibilityImplApi19();
        } else if (Build.VERSION.SDK_INT >= 16) {
            impl = new AccessibilityImplApi16();
        } else if (Build.VERSION.SDK_INT >= 14) {
            impl = new AccessibilityImplApi14();
        } else {
            impl = new AccessibilityImplBase();
        }
    }

    public static int getCount(AccessibilityEvent accessibilityEvent) {
        return impl.getCount(accessibilityEvent);
    }

    public static EventRecord wrap(AccessibilityEvent accessibilityEvent) {
        return new EventRecord(accessibilityEvent);
    }

    public static void setCount(AccessibilityEvent accessibilityEvent, int i) {
        impl.setCount(accessibilityEvent, i);
    }
}
