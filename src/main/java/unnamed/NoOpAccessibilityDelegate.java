/*
 * Accessibility accessor that does nothing: reads always report index 0 and writes are ignored.
 */
package unnamed;

import android.view.accessibility.AccessibilityEvent;

class NoOpAccessibilityDelegate implements AccessibilityEventAccessor {
	@Override
	public int getCurrentIndex(AccessibilityEvent e) {
		return 0;
	}

	@Override
	public void setCurrentIndex(AccessibilityEvent e, int index) {
	}
}
