/*
 * Bridges AccessibilityDelegateCallbacks onto an AccessibilityDelegateCompat, so each platform
 * callback runs a compat method. Boolean callbacks return the compat result unchanged. The two
 * send callbacks use the static compat methods and do not touch the held delegate. Node info
 * arrives as a raw Object and is wrapped in NodeInfoCompat before it is forwarded.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

final class AccessibilityDelegateWrapper implements AccessibilityDelegateCallbacks {
    final AccessibilityDelegateAdapter2 compatDelegate;
    final AccessibilityDelegateCompat delegate;

    AccessibilityDelegateWrapper(AccessibilityDelegateAdapter2 accessibilityDelegateAdapter2, AccessibilityDelegateCompat accessibilityDelegateCompat) {
        this.compatDelegate = accessibilityDelegateAdapter2;
        this.delegate = accessibilityDelegateCompat;
    }

    @Override // unnamed.AccessibilityDelegateCallbacks
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        this.delegate.onInitializeAccessibilityEvent(view, event);
    }

    @Override // unnamed.AccessibilityDelegateCallbacks
    public final void sendAccessibilityEvent(View view, int eventType) {
        // A static call, so the event is sent through the provider with the shared default state,
        // whichever compat instance this wrapper holds.
        AccessibilityDelegateCompat.sendAccessibilityEvent(view, eventType);
    }

    @Override // unnamed.AccessibilityDelegateCallbacks
    public final void onInitializeAccessibilityNodeInfo(View view, Object info) {
        // A new NodeInfoCompat is built around the raw info on every call, so the compat method
        // always receives the wrapper type.
        this.delegate.onInitializeAccessibilityNodeInfo(view, new NodeInfoCompat(info));
    }

    @Override // unnamed.AccessibilityDelegateCallbacks
    public final boolean dispatchPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        // The compat result is returned unchanged to the platform caller.
        return this.delegate.dispatchPopulateAccessibilityEvent(view, event);
    }

    @Override // unnamed.AccessibilityDelegateCallbacks
    public final boolean onRequestSendAccessibilityEvent(ViewGroup view, View view1, AccessibilityEvent event) {
        // The parent keeps or drops the child's event according to this returned value.
        return this.delegate.onRequestSendAccessibilityEvent(view, view1, event);
    }

    @Override // unnamed.AccessibilityDelegateCallbacks
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        this.delegate.onPopulateAccessibilityEvent(view, event);
    }

    @Override // unnamed.AccessibilityDelegateCallbacks
    public final void sendAccessibilityEventUnchecked(View view, AccessibilityEvent event) {
        // Like sendAccessibilityEvent, this goes through the static path and ignores the held
        // delegate.
        AccessibilityDelegateCompat.sendAccessibilityEventUnchecked(view, event);
    }
}
