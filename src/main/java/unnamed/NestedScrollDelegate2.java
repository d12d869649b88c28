/*
 * Passes each nested scroll event from a child to its ViewParent, but only when that parent
 * implements NestedScrollingParent. For any other parent the void methods do nothing and the
 * boolean ones return false, so a plain parent never takes part in nested scrolling through this
 * class. No state is kept; every call receives the parent explicitly.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

class NestedScrollDelegate2 implements NestedScrollingParentCallbacks {

    @Override
    public void nestedScrollAccepted(ViewParent parent, View child, View target, int axes) {
        if (parent instanceof NestedScrollingParent) {
            NestedScrollingParent scrollingParent = (NestedScrollingParent)parent;
            scrollingParent.onNestedScrollAccepted(child, target, axes);
        }

    }

    @Override
    public void stopNestedScroll(ViewParent parent, View target) {
        if (parent instanceof NestedScrollingParent) {
            NestedScrollingParent scrollingParent = (NestedScrollingParent)parent;
            scrollingParent.onStopNestedScroll(target);
        }

    }

    /**
     * The consumed pair reports what the target already scrolled; the unconsumed pair reports what
     * is left for the parent.
     */
    @Override
    public void nestedScroll(ViewParent parent, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (parent instanceof NestedScrollingParent) {
            NestedScrollingParent scrollingParent = (NestedScrollingParent)parent;
            scrollingParent.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        }

    }

    /**
     * consumed is handed through unchanged, so the parent can record in it how much of dx and dy
     * it used before the child scrolls.
     */
    @Override
    public void nestedPreScroll(ViewParent parent, View target, int dx, int dy, int[] consumed) {
        if (parent instanceof NestedScrollingParent) {
            NestedScrollingParent scrollingParent = (NestedScrollingParent)parent;
            scrollingParent.onNestedPreScroll(target, dx, dy, consumed);
        }

    }

    /**
     * Forwards to onNestedPreFling without the consumed flag; nestedPreFling below forwards to
     * onNestedFling with it.
     */
    @Override
    public boolean nestedFling(ViewParent parent, View target, float velocityX, float velocityY) {
        if (parent instanceof NestedScrollingParent) {
            NestedScrollingParent scrollingParent = (NestedScrollingParent)parent;
            return scrollingParent.onNestedPreFling(target, velocityX, velocityY);
        } else {
            return false;
        }
    }

    @Override
    public boolean nestedPreFling(ViewParent parent, View target, float velocityX, float velocityY, boolean consumed) {
        if (parent instanceof NestedScrollingParent) {
            NestedScrollingParent scrollingParent = (NestedScrollingParent)parent;
            return scrollingParent.onNestedFling(target, velocityX, velocityY, consumed);
        } else {
            return false;
        }
    }

    /**
     * The parent's answer decides acceptance; a parent of any other type is reported as declining.
     */
    @Override
    public boolean startNestedScroll(ViewParent parent, View child, View target, int axes) {
        if (parent instanceof NestedScrollingParent) {
            NestedScrollingParent scrollingParent = (NestedScrollingParent)parent;
            return scrollingParent.onStartNestedScroll(child, target, axes);
        } else {
            return false;
        }
    }
}
