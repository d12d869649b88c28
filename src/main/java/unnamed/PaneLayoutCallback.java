package unnamed;

import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;

/**
 * Defines an interface to allow for callbacks about 'actions' that happen on
 * {@link android.support.v4.widget.SlidingPaneLayout} instances.
 */
public interface PaneLayoutCallback {
	/**
	 * Called for an action on the pane layout, with the pane view it concerns.
	 */
	void onPaneAction(SlidingPaneLayout layout, View pane);
}
