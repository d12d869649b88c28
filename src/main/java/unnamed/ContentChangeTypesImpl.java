/*
 * Forwards content-change-type reads and writes directly to the platform AccessibilityEvent
 * methods.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

final class ContentChangeTypesImpl extends AccessibilityEventImpl {
    ContentChangeTypesImpl() {
    }

    @Override
    public final int getContentChangeTypes(AccessibilityEvent accessibilityEvent) {
        return accessibilityEvent.getContentChangeTypes();
    }

    @Override
    public final void setContentChangeTypes(AccessibilityEvent accessibilityEvent, int types) {
        accessibilityEvent.setContentChangeTypes(types);
    }
}
