/*
 * A view predicate that matches views with at least one click listener attached.
 */
package unnamed;

import android.view.View;

class ClickListenerCheck extends ViewPredicate {
	@Override
	public final boolean hasClickListeners(View view) {
		return view.hasOnClickListeners();
	}
}
