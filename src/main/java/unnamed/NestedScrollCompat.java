/*
 * A static facade for nested-scrolling calls on a ViewParent. Each method passes its arguments
 * unchanged to one NestedScrollingParentCallbacks implementation and returns that implementation's
 * result. The implementation is picked once, when the class loads, from the running SDK level, so
 * callers never check the API level themselves.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.view.ViewParent;

public final class NestedScrollCompat
{
    /**
     * Set only in the static initializer and shared by every call below.
     */
    static NestedScrollingParentCallbacks implementation;

    static {
        // The checks run from the highest level down, so the first match wins. API 21 and above
        // gets ViewParentCompatImpl, 19 to 20 gets the Api19 variant, 14 to 18 gets
        // NestedScrollCompatApi14, and anything older gets the base class.
        int currentApiVersion = Build.VERSION.SDK_INT;

        if (currentApiVersion >= 21) implementation = new ViewParentCompatImpl();
        else if (currentApiVersion >= 19) implementation = new ViewParentCompatApi19();
        else if (currentApiVersion >= 14) implementation = new NestedScrollCompatApi14();
        else implementation = new ViewParentCompatBase();
    }

    public static void onNestedScrollAccepted(ViewParent parent, View child, View target, int axes) {
        implementation.nestedScrollAccepted(parent, child, target, axes);
    }

    public static void onStopNestedScroll(ViewParent parent, View target) {
        implementation.stopNestedScroll(parent, target);
    }

    public static void dispatchNestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed,
                                     int dxUnconsumed, int dyUnconsumed) {
        implementation.nestedScroll(parent, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
    }

    public static void dispatchNestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed) {
        implementation.nestedPreScroll(parent, target, dx, dy, consumed);
    }

    public static boolean dispatchNestedFling(ViewParent parent, View target, float velocityX, float velocityY) {
        return implementation.nestedFling(parent, target, velocityX, velocityY);
    }

    public static boolean dispatchNestedPreFling(ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
        return implementation.nestedPreFling(parent, target, velocityX, velocityY, consumed);
    }

    public static boolean startNestedScroll(ViewParent parent, View child, View target, int axes) {
        return implementation.startNestedScroll(parent, child, target, axes);
    }
}
