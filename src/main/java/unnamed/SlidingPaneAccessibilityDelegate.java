/*
 * Reports a SlidingPaneLayout to accessibility services as one node. It copies selected fields
 * from a default node built by the superclass, then lists only those children that are visible and
 * for which layout.oO returns false. Events are labelled with the layout class name, and events
 * from children for which layout.oO returns true are refused.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility delegate that must be set on the {@link
 * SlidingPaneLayout}.
 */
public final class SlidingPaneAccessibilityDelegate
                   extends AccessibilityDelegateCompat {

    final SlidingPaneLayout layout;

    /**
     * Reused for both bound copies within each call, so no Rect is allocated per call.
     */
    private final Rect tempRect = new Rect();

    private boolean isDimmed(View child) {
        return layout.oO(child);
    }

    public SlidingPaneAccessibilityDelegate(SlidingPaneLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        // The superclass fills a separate copy, and only the fields copied below reach info.
        // Anything else it set, such as children or a parent, is not carried over.
        final NodeInfoCompat superNode = NodeInfoCompat.obtain(info);
        super.onInitializeAccessibilityNodeInfo(host, superNode);

        final Rect rect = tempRect;

        superNode.getBoundsInParent(rect);
        info.setBoundsInParent(rect);

        superNode.getBoundsInScreen(rect);
        info.setBoundsInScreen(rect);

        info.setVisibleToUser(superNode.isVisibleToUser());
        info.setPackageName(superNode.getPackageName());
        info.setClassName(superNode.getClassName());
        info.setContentDescription(superNode.getContentDescription());

        info.setEnabled(superNode.isEnabled());
        info.setClickable(superNode.isClickable());
        info.setFocusable(superNode.isFocusable());
        info.setFocused(superNode.isFocused());
        info.setAccessibilityFocused(superNode.isAccessibilityFocused());
        info.setSelected(superNode.isSelected());
        info.setLongClickable(superNode.isLongClickable());

        info.addAction(superNode.getActions());

        // Movement granularities are copied through the IMPL accessor on the wrapped nodes.
        final int granularities = NodeInfoCompat.IMPL.getMovementGranularities(superNode.wrapped);
        NodeInfoCompat.IMPL.setMovementGranularities(info.wrapped, granularities);

        // superNode is recycled after its last read and must not be used below this point.
        superNode.recycle();

        // This overrides the class name copied from superNode above.
        info.setClassName(SlidingPaneLayout.class.getName());
        info.setSource(host);

        // The parent is set only when it is a View; other ViewParent types are skipped.
        ViewParent parent = ElevationUtils.getParentView(host);
        if (parent instanceof View) {
            info.setParent((View) parent);
        }

        // Add the visible children that are not dimmed as children of the node.
        final int childCount = layout.getChildCount();
        // Children for which layout.oO returns true, or that are not VISIBLE, are left out of the
        // node.
        for (int i = 0; i < childCount; i++) {
            final View child = layout.getChildAt(i);
            if (!isDimmed(child) &&
                    child.getVisibility() == View.VISIBLE) {
                // Force view to be at least default-important.
                ElevationUtils.setOverScrollModeValue(child,
                    View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                info.addChild(child);
            }
        }
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);

        event.setClassName(SlidingPaneLayout.class.getName());
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // Events from children for which layout.oO returns true are dropped by returning false.
        if (!isDimmed(child)) {
            return super.onRequestSendAccessibilityEvent(host, child, event);
        }
        return false;
    }
}
