package unnamed;

import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;

/**
 * Insets listener for a CollapsingToolbarLayout.
 * <p>
 * Keeps the insets on the layout when it fits system windows,
 * relayouts it when they change and consumes them.
 */
public final class InsetsListener implements WindowInsetsHandler {

	final CollapsingToolbarLayout layout;

	public InsetsListener(CollapsingToolbarLayout layout) {
		this.layout = layout;
	}

	@Override
	public final InsetsWrapper applyInsets(View view, InsetsWrapper windowInsets) {
		CollapsingToolbarLayout ctl = this.layout;
		InsetsWrapper inset;
		// Insets are kept only while the layout fits system windows; otherwise null is stored.
		if (ElevationUtils.fitsSystemWindows(ctl)) {
			inset = windowInsets;
		} else {
			inset = null;
		}
		// Layout is requested only when the stored insets actually change.
		if (!EqualityHelper.areEqual(ctl.oo, inset)) {
			ctl.oo = inset;
			ctl.requestLayout();
		}
		return windowInsets.consume();
	}
}
