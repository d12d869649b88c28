/*
 * Accessibility delegate for a DrawerLayout's children that fills node info as the base class
 * does, then adjusts the parent.
 */
package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

public final class DrawerAccessibilityDelegate extends AccessibilityDelegateBase {
	final DrawerLayout drawerLayout;

	public DrawerAccessibilityDelegate(DrawerLayout drawerLayout) {
		this.drawerLayout = drawerLayout;
	}
	
	@Override
	public final void onInitializeAccessibilityNodeInfo(View host, NodeInfoCompat info) {
		super.onInitializeAccessibilityNodeInfo(host, info);
		// Children that DrawerLayout excludes from accessibility get no parent in their node info.
		if (!DrawerLayout.includeChildForAccessibility(host)) {
			info.setParent((View) null);
		}
	}
}
