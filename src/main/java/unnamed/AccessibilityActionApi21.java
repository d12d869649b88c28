/*
 * Gives each scroll, show-on-screen and context-click hook inherited from PlainEntry the matching
 * action constant from the platform's AccessibilityNodeInfo.AccessibilityAction. Each method
 * returns a shared platform constant rather than building a new object, and types it as Object to
 * match the overridden signatures, so callers cast it back before handing it to a node.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityActionApi21 extends PlainEntry {
	@Override
	public final Object showOnScreen() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_SHOW_ON_SCREEN;
	}
	
	@Override
	public final Object scrollRight() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_RIGHT;
	}
	
	@Override
	public final Object contextClick() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_CONTEXT_CLICK;
	}
	
	@Override
	public final Object scrollToPosition() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_TO_POSITION;
	}
	
	@Override
	public final Object scrollLeft() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_LEFT;
	}
	
	@Override
	public final Object scrollUp() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_UP;
	}
	
	@Override
	public final Object scrollDown() {
		return AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_DOWN;
	}
}
