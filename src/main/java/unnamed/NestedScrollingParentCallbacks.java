/*
 * Calls that pass nested-scroll events on to a given ViewParent, one per parent callback; the
 * boolean ones report the parent's answer, such as whether it accepts the scroll or consumes a
 * fling.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

interface NestedScrollingParentCallbacks {
    void nestedScrollAccepted(ViewParent viewParent, View view, View view2, int i);

    void stopNestedScroll(ViewParent viewParent, View view);

    void nestedScroll(ViewParent viewParent, View view, int i, int i2, int i3, int i4);

    void nestedPreScroll(ViewParent viewParent, View view, int i, int i2, int[] iArr);

    boolean startNestedScroll(ViewParent viewParent, View view, View view2, int i);

    boolean nestedFling(ViewParent viewParent, View view, float f, float f2);

    boolean nestedPreFling(ViewParent viewParent, View view, float f, float f2, boolean z);
}
