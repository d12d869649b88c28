/*
 * Insets implementation that casts each Object argument to android.view.WindowInsets and forwards
 * the call to it. Anything other than WindowInsets throws ClassCastException. Consume and replace
 * wrap the returned WindowInsets in an InsetsWrapper. isConsumed is not overridden, so it still
 * returns false from EmptyInsetsCompat.
 */
package unnamed;

import android.view.WindowInsets;

class WindowInsetsCompatImpl extends EmptyInsetsCompat {
	@Override
	public final int getSystemWindowInsetBottom2(Object insets) {
		return ((WindowInsets) insets).getSystemWindowInsetBottom();
	}

	@Override
	public final boolean hasSystemWindowInsets2(Object insets) {
		return ((WindowInsets) insets).hasSystemWindowInsets();
	}

	@Override
	public final InsetsWrapper consumeSystemWindowInsets2(Object insets) {
		// WindowInsets is immutable: consuming returns a new instance, which is wrapped, and the
		// argument itself is unchanged.
		return new InsetsWrapper(((WindowInsets) insets).consumeSystemWindowInsets());
	}

	@Override
	public final InsetsWrapper replaceSystemWindowInsets2(Object insets, int left, int top, int right, int bottom) {
		// The four values become the new system window insets in a fresh WindowInsets; for
		// example, (0, 24, 0, 0) keeps only a top inset of 24.
		return new InsetsWrapper(((WindowInsets) insets).replaceSystemWindowInsets(left, top, right, bottom));
	}

	@Override
	public final int getSystemWindowInsetTop2(Object insets) {
		return ((WindowInsets) insets).getSystemWindowInsetTop();
	}

	@Override
	public final int getSystemWindowInsetLeft2(Object insets) {
		return ((WindowInsets) insets).getSystemWindowInsetLeft();
	}

	@Override
	public final int getSystemWindowInsetRight2(Object insets) {
		return ((WindowInsets) insets).getSystemWindowInsetRight();
	}
}
