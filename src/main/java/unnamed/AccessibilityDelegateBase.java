/*
 * A do-nothing accessibility provider that AccessibilityDelegateCompat picks when the platform is
 * below API 14. Void hooks are empty. Action and dispatch hooks report false, so the event counts
 * as unhandled. The send-request hook returns true, so the event goes on. Factory and
 * node-provider getters return null.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

class AccessibilityDelegateBase implements AccessibilityProvider {
    AccessibilityDelegateBase() {
    }

    @Override // unnamed.AccessibilityProvider
    public void populateEvent(Object host, View view, AccessibilityEvent event) {
    }

    @Override // unnamed.AccessibilityProvider
    public void sendUncheckedEvent(Object host, View host2, AccessibilityEvent event) {
    }

    @Override // unnamed.AccessibilityProvider
    public boolean performActionWithArgs(Object delegate, View host, int action, Bundle args) {
        return false;
    }

    @Override // unnamed.AccessibilityProvider
    public Object newDefaultDelegate() {
        // The null returned here becomes AccessibilityDelegateCompat's shared defaultState, which
        // every compat call passes back in.
        return null;
    }

    @Override // unnamed.AccessibilityProvider
    public Object newDelegate(AccessibilityDelegateCompat listener) {
        // Each compat instance's delegateState is therefore null on this level.
        return null;
    }

    @Override // unnamed.AccessibilityProvider
    public boolean requestSendEvent(Object accessibilityDelegate, ViewGroup host, View child, AccessibilityEvent event) {
        // Returning true lets the child's event continue up the hierarchy; false would drop it.
        return true;
    }

    @Override // unnamed.AccessibilityProvider
    public boolean dispatchPopulateEvent(Object delegate, View host, AccessibilityEvent event) {
        return false;
    }

    @Override // unnamed.AccessibilityProvider
    public void setNodeInfo(Object accessibilityDelegate, View host, NodeInfoCompat info) {
    }

    @Override // unnamed.AccessibilityProvider
    public void performAction(Object delegate, View view, int eventType) {
    }

    @Override // unnamed.AccessibilityProvider
    public void onInitializeAccessibilityEvent2(Object delegate, View host, AccessibilityEvent event) {
    }

    @Override // unnamed.AccessibilityProvider
    public ProxyHolder getAccessibilityNodeProvider2(Object delegate, View view) {
        // With no node provider at this level,
        // AccessibilityDelegateCompat.getAccessibilityNodeProvider yields null.
        return null;
    }
}
