/*
 * Routes a view's accessibility callbacks to one provider, chosen once by API level in the static
 * initializer, so callers need no version checks. Every method, static or instance, forwards to
 * that provider with the shared defaultState, not the per-instance delegateState.
 */
package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public class AccessibilityDelegateCompat {
    private static final Object defaultState;
    private static AccessibilityProvider impl;
    /**
     * Runs at construction, after the static block has set impl; passes this object to the
     * provider, and the base provider returns null.
     */
    final Object delegateState = impl.newDelegate(this);

    static {
        // The newest level is tested first, so API 16 and up get the JellyBean provider; for
        // example, SDK 15 takes the second branch and SDK 13 the last.
        if (Build.VERSION.SDK_INT >= 16) {
            impl = new JellyBeanAccessibilityImpl();
        } else if (Build.VERSION.SDK_INT >= 14) {
            impl = new AccessibilityDelegateAdapter2();
        } else {
            impl = new AccessibilityDelegateBase();
        }
        // Must come after impl is assigned, since it is created by the chosen provider; all
        // instances share it.
        defaultState = impl.newDefaultDelegate();
    }

    public static ProxyHolder getAccessibilityNodeProvider(View host) {
        return impl.getAccessibilityNodeProvider2(defaultState, host);
    }

    public static void sendAccessibilityEvent(View host, int eventType) {
        impl.performAction(defaultState, host, eventType);
    }

    public static void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        impl.sendUncheckedEvent(defaultState, host, event);
    }

    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        impl.populateEvent(defaultState, host, event);
    }

    public void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
        impl.setNodeInfo(defaultState, host, info);
    }

    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        impl.onInitializeAccessibilityEvent2(defaultState, host, event);
    }

    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        return impl.performActionWithArgs(defaultState, host, action, args);
    }

    public boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        return impl.requestSendEvent(defaultState, host, child, event);
    }

    public boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return impl.dispatchPopulateEvent(defaultState, host, event);
    }
}
