/*
 * Nested-scroll delegate that calls the parent's nested-scroll methods directly. The four void
 * callbacks catch AbstractMethodError, raised when the parent's class lacks that interface method,
 * so such a parent just misses the event instead of crashing; the three boolean calls go to
 * NestedScrollHelper.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

final class ViewParentCompatImpl extends NestedScrollDelegate {

    @Override
    public final void nestedScrollAccepted(ViewParent viewParent, View view, View view2, int i) {
        try {
            viewParent.onNestedScrollAccepted(view, view2, i);
        } catch (AbstractMethodError e) {
            new StringBuilder("ViewParent ").append(viewParent)
                    .append(" does not implement interface method onNestedScrollAccepted");
        }
    }

    @Override
    public final void stopNestedScroll(ViewParent viewParent, View view) {
        try {
            viewParent.onStopNestedScroll(view);
        } catch (AbstractMethodError e) {
            new StringBuilder("ViewParent ").append(viewParent)
                    .append(" does not implement interface method onStopNestedScroll");
        }
    }

    @Override
    public final void nestedScroll(ViewParent viewParent, View view, int i, int i2, int i3, int i4) {
        try {
            viewParent.onNestedScroll(view, i, i2, i3, i4);
        } catch (AbstractMethodError e) {
            new StringBuilder("ViewParent ").append(viewParent)
                    .append(" does not implement interface method onNestedScroll");
        }
    }

    @Override
    public final void nestedPreScroll(ViewParent viewParent, View view, int i, int i2, int[] iArr) {
        try {
            viewParent.onNestedPreScroll(view, i, i2, iArr);
        } catch (AbstractMethodError e) {
            new StringBuilder("ViewParent ").append(viewParent)
                    .append(" does not implement interface method onNestedPreScroll");
        }
    }

    /**
     * Unlike the void callbacks these are not wrapped here; their result is whatever
     * NestedScrollHelper returns.
     */
    @Override
    public final boolean startNestedScroll(ViewParent view, View view2, View view3, int i) {
        return NestedScrollHelper.startNestedScroll(view, view2, view3, i);
    }

    @Override
    public final boolean nestedFling(ViewParent view, View view2, float f, float f2) {
        return NestedScrollHelper.nestedFling(view, view2, f, f2);
    }

    @Override
    public final boolean nestedPreFling(ViewParent view, View view2, float f, float f2, boolean z) {
        return NestedScrollHelper.nestedPreFling(view, view2, f, f2, z);
    }

}
