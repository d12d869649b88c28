/*
 * Fallback insets implementation that ignores its argument: every inset is 0, both flags are
 * false, and consume and replace return null. WindowInsetsCompatImpl extends it and forwards most
 * calls to real WindowInsets.
 */
package unnamed;

class EmptyInsetsCompat implements WindowInsetsCompatApi {
	@Override
	public int getSystemWindowInsetBottom2(Object insets) {
		return 0;
	}

	@Override
	public boolean hasSystemWindowInsets2(Object insets) {
		return false;
	}

	@Override
	public boolean isConsumed(Object insets) {
		return false;
	}

	@Override
	public InsetsWrapper consumeSystemWindowInsets2(Object insets) {
		// Callers get a null wrapper from this class and must handle it.
		return null;
	}

	@Override
	public InsetsWrapper replaceSystemWindowInsets2(Object insets, int left, int top, int right, int bottom) {
		return null;
	}

	@Override
	public int getSystemWindowInsetTop2(Object insets) {
		return 0;
	}

	@Override
	public int getSystemWindowInsetLeft2(Object insets) {
		return 0;
	}

	@Override
	public int getSystemWindowInsetRight2(Object insets) {
		return 0;
	}
}
