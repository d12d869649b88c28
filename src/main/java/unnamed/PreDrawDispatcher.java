/*
 * Forwards each ViewTreeObserver pre-draw event to the given PreDrawCallback and returns true, so
 * the pending draw always goes ahead.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class PreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {
	final PreDrawCallback target;

	public PreDrawDispatcher(PreDrawCallback callback) {
		this.target = callback;
	}

	@Override
	public final boolean onPreDraw() {
		PreDrawCallback callback = this.target;
		callback.dispatchPreDraw();
		return true;
	}
}
