/*
 * Holds seven int state constants, 1 to 7, used in place of an enum.
 */
package unnamed;

public final class StateKind {
    public static final int IDLE = 1, SCROLLING = 2, FLINGING = 3, DRAGGING = 4, SETTLING = 5, HOLDING = 6, RELEASED = 7;
    private static final int[] values = new int[]{IDLE, SCROLLING, FLINGING, DRAGGING, SETTLING, HOLDING, RELEASED};

    public static int[] values() {
        // Returns a copy, so callers cannot alter the stored array; its length of 7 sizes
        // EnumStateMap's table.
        return values.clone();
    }

    protected StateKind() {
    }
}
