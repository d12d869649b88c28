/*
 * Turns off splitting of touch events across a ViewGroup's children, an API level 11 method.
 */
package unnamed;

import android.view.ViewGroup;

class Api11Strategy extends NoOpGroupCallback {

	@Override
	public final void disableMotionEventSplitting(ViewGroup paramViewGroup) {
		paramViewGroup.setMotionEventSplittingEnabled(false);
	}
}
