/*
 * Implements the CollectionInfoBridge hooks with platform accessibility calls: it builds actions
 * and collection or item info, reads an item's selected state, sets a node's error text and
 * removes an action from a node. Arguments typed as Object are cast to the platform types, so any
 * other object passed in throws ClassCastException.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class AccessibilityApi19 extends CollectionInfoBridge {
	@Override
	public final Object createAction(int actionId) {
		// The action is created with a null label, so only the id identifies it.
		return new AccessibilityNodeInfo.AccessibilityAction(actionId, null);
	}
	
	@Override
	public final Object obtainCollectionInfo(int rowCount, int columnCount) {
		// The collection is always reported as non-hierarchical, with selection mode 0, whatever
		// the caller's data looks like.
		return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, 0);
	}
	
	@Override
	public final Object obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected) {
		return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading, selected);
	}
	
	@Override
	public final void setError(Object info, CharSequence error) {
		((AccessibilityNodeInfo) info).setError(error);
	}
	
	@Override
	public final boolean isItemSelected(Object itemInfo) {
		return ((AccessibilityNodeInfo.CollectionItemInfo) itemInfo).isSelected();
	}
	
	@Override
	public final boolean removeAction(Object info, Object action) {
		// The result is the platform's answer on whether the action was present and removed.
		return ((AccessibilityNodeInfo) info).removeAction((AccessibilityNodeInfo.AccessibilityAction) action);
	}
}
