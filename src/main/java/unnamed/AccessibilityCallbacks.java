/*
 * Declares one callback per View accessibility hook. Each callback takes the View, or the parent
 * and child, as an argument, so a single implementation can serve many views. The node provider
 * and the node info are passed as plain Object.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

public interface AccessibilityCallbacks {
    void sendAccessibilityEvent(View v, AccessibilityEvent event);

    Object getAccessibilityNodeProvider(View v);

    void notifyAccessibilityChange(View v, int changeType);

    void onInitializeAccessibilityNodeInfo(View v, Object info);

    boolean performAccessibilityAction(View v, int action, Bundle args);

    boolean dispatchPopulateAccessibilityEvent(View v, AccessibilityEvent event);

    boolean onRequestSendAccessibilityEvent(ViewGroup parent, View child, AccessibilityEvent event);

    void onPopulateAccessibilityEvent(View v, AccessibilityEvent event);

    void onInitializeAccessibilityEvent(View v, AccessibilityEvent event);
}
