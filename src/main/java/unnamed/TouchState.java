/*
 * Integer action states for touch handling, also listed in STATES in ascending order from 1 to 5;
 * the constructor is protected.
 */
package unnamed;

public final class TouchState {
    public static final int STATE_DRAG = 2;
    public static final int STATE_FLING = 4;
    public static final int STATE_RESTORE = 5;
    public static final int STATE_SETTLE = 3;
    public static final int STATE_SWIPE = 1;
    private static final int[] STATES = new int[]{STATE_SWIPE, STATE_DRAG, STATE_SETTLE, STATE_FLING, STATE_RESTORE};

    protected TouchState() {
    }
}
