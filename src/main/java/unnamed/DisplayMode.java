/*
 * Holds five int display-mode constants, 1 to 5, and hands out copies of their list.
 */
package unnamed;

/**
 * Display mode constants for list items.
 */
public final class DisplayMode {	public static final int MODE_TWO = 2, MODE_ONE = 1, MODE_FIVE = 5, MODE_THREE = 3, MODE_FOUR = 4;
    private static final int[] MODES = new int[]{MODE_ONE, MODE_TWO, MODE_THREE, MODE_FOUR, MODE_FIVE};

	public static int[] getModes() {
		// A clone, so callers cannot change the shared array.
		return MODES.clone();
	}

	protected DisplayMode() {
	}
}
