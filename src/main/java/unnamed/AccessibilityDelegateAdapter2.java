/*
 * Implements the AccessibilityDelegateBase operations by casting the opaque Object delegate to the
 * platform View.AccessibilityDelegate and calling its matching method, so callers that hold only
 * an Object can drive the framework delegate. newDefaultDelegate supplies a plain framework
 * delegate. newDelegate wraps an AccessibilityDelegateCompat first in an
 * AccessibilityDelegateWrapper, which also receives this object, and then in an
 * AccessibilityDelegateAdapter. Every forwarding method casts its first argument, so passing any
 * object that is not a View.AccessibilityDelegate throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Subclass overriding {@link #newDelegate} that forwards to the platform's
 * View.AccessibilityDelegate.
 */
class AccessibilityDelegateAdapter2 extends AccessibilityDelegateBase {
    @Override
    public final void onInitializeAccessibilityEvent2(Object object,
                                                      View view,
                                                      AccessibilityEvent accessibilityEvent) {
        ((View.AccessibilityDelegate) object).onInitializeAccessibilityEvent(view,
                accessibilityEvent);
    }

    @Override
    public final Object newDefaultDelegate() {
        return new View.AccessibilityDelegate();
    }

    @Override
    public Object newDelegate(AccessibilityDelegateCompat accessibilityDelegateCompat) {
        // The outer AccessibilityDelegateAdapter instance is what callers get back as the opaque
        // delegate object.
        return new AccessibilityDelegateAdapter(new AccessibilityDelegateWrapper(this,
                accessibilityDelegateCompat));
    }

    /**
     * The int is passed to sendAccessibilityEvent as the accessibility event type, so this sends
     * an event for the view rather than running a node action.
     */
    @Override
    public final void performAction(Object object, View view, int i) {
        ((View.AccessibilityDelegate) object).sendAccessibilityEvent(view, i);
    }

    /**
     * The compat wrapper's info field is cast to the platform AccessibilityNodeInfo, so it must
     * hold one; the framework delegate fills that node in place.
     */
    @Override
    public final void setNodeInfo(Object object, View view,
            NodeInfoCompat nodeInfoCompat) {
        ((View.AccessibilityDelegate) object).onInitializeAccessibilityNodeInfo(view,
                (AccessibilityNodeInfo) nodeInfoCompat.info);
    }

    @Override
    public final boolean dispatchPopulateEvent(Object object, View view,
                                               AccessibilityEvent accessibilityEvent) {
        // The framework's boolean result is returned unchanged.
        return ((View.AccessibilityDelegate) object).dispatchPopulateAccessibilityEvent(view,
                accessibilityEvent);
    }

    @Override
    public final boolean requestSendEvent(Object object, ViewGroup viewGroup, View view,
                                            AccessibilityEvent accessibilityEvent) {
        // The framework's answer on whether the child's event may be sent on is returned
        // unchanged.
        return ((View.AccessibilityDelegate) object).onRequestSendAccessibilityEvent(viewGroup,
                view, accessibilityEvent);
    }

    @Override
    public final void populateEvent(Object object, View view,
                                    AccessibilityEvent accessibilityEvent) {
        ((View.AccessibilityDelegate) object).onPopulateAccessibilityEvent(view, accessibilityEvent);
    }

    @Override
    public final void sendUncheckedEvent(Object object, View view,
                                         AccessibilityEvent accessibilityEvent) {
        ((View.AccessibilityDelegate) object).sendAccessibilityEventUnchecked(view, accessibilityEvent);
    }
}
