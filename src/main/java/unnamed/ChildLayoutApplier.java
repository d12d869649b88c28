/*
 * Refreshes a sliding-pane child by passing its layout params' oo value to
 * ElevationUtils.applyElevation.
 */
package unnamed;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

public final class ChildLayoutApplier extends LayerRunnable {
	@Override
	public final void refreshChild(SlidingPaneLayout root, View child) {
		ElevationUtils.applyElevation(child, ((SlidingPaneLayout.LayoutParams) child.getLayoutParams()).oo);
	}
}
