/*
 * Adapts untyped node and collection objects to the AccessibilityNodeInfo API: each method casts
 * its Object arguments to AccessibilityNodeInfo, CollectionInfo or CollectionItemInfo and forwards
 * to the matching platform call. A caller passing any other type gets a ClassCastException. The
 * obtain methods build new info objects, which the setters then attach to a node.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

class CollectionInfoBridge extends NodeInfoBridgeBase
{
	
	CollectionInfoBridge() {}
	
	@Override
	public final void setCollectionInfo2(Object nodeInfo, Object collectionInfo)
	{
		((AccessibilityNodeInfo)nodeInfo).setCollectionInfo((AccessibilityNodeInfo.CollectionInfo)collectionInfo);
	}
	
	@Override
	public final Object getCollectionItemInfo2(Object nodeInfo)
	{
		return ((AccessibilityNodeInfo)nodeInfo).getCollectionItemInfo();
	}
	
	@Override
	public final int getCollectionItemColumnSpan(Object itemInfo)
	{
		return ((AccessibilityNodeInfo.CollectionItemInfo)itemInfo).getColumnSpan();
	}
	
	@Override
	public final void setDismissable2(Object nodeInfo, boolean dismissable)
	{
		((AccessibilityNodeInfo)nodeInfo).setDismissable(dismissable);
	}
	
	/**
	 * Sets the content-invalid flag to true on every call; this method offers no way to clear it.
	 */
	@Override
	public final void setContentInvalid2(Object nodeInfo)
	{
		((AccessibilityNodeInfo)nodeInfo).setContentInvalid(true);
	}
	
	@Override
	public final int getCollectionItemRowSpan(Object itemInfo)
	{
		return ((AccessibilityNodeInfo.CollectionItemInfo)itemInfo).getRowSpan();
	}
	
	@Override
	public final int getCollectionItemRowIndex(Object itemInfo)
	{
		return ((AccessibilityNodeInfo.CollectionItemInfo)itemInfo).getRowIndex();
	}
	
	@Override
	public Object obtainCollectionInfo(int rowCount, int columnCount)
	{
		// The third argument false asks the platform for a non-hierarchical collection.
		return AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false);
	}
	
	@Override
	public final int getCollectionItemColumnIndex(Object itemInfo)
	{
		return ((AccessibilityNodeInfo.CollectionItemInfo)itemInfo).getColumnIndex();
	}
	
	@Override
	public Object obtainCollectionItemInfo(int rowIndex, int rowSpan, int columnIndex, int columnSpan, boolean heading, boolean selected)
	{
		// Forwards the row and column positions, spans and heading flag to the platform factory.
		return AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, heading);
	}
	
	@Override
	public final void setCollectionItemInfo2(Object nodeInfo, Object itemInfo)
	{
		((AccessibilityNodeInfo)nodeInfo).setCollectionItemInfo((AccessibilityNodeInfo.CollectionItemInfo)itemInfo);
	}
	
}
