/*
 * Builds a table that turns a StateKind constant into a small case number. The slot at constant
 * minus one holds that state's number, from 1 for DRAGGING up to 7 for IDLE. The table is sized
 * from StateKind.values(), so it has seven slots.
 */
package unnamed;

public final class EnumStateMap {
    public static final int[] ordinalMap = new int[StateKind.values().length];

    static {
        try {
            // Example: DRAGGING is 4, so slot 3 gets 1; IDLE is 1, so slot 0 gets 7. Each
            // assignment has its own try, so one absent constant leaves the others set.
            ordinalMap[StateKind.DRAGGING - 1] = 1;
        } catch (NoSuchFieldError e) {
            // ignored
        }

        try {
            ordinalMap[StateKind.RELEASED - 1] = 2;
        } catch (NoSuchFieldError e) {
            // ignored
        }

        try {
            ordinalMap[StateKind.SCROLLING - 1] = 3;
        } catch (NoSuchFieldError e) {
            // ignored
        }

        try {
            ordinalMap[StateKind.FLINGING - 1] = 4;
        } catch (NoSuchFieldError e) {
            // ignored
        }

        try {
            ordinalMap[StateKind.SETTLING - 1] = 5;
        } catch (NoSuchFieldError e) {
            // ignored
        }

        try {
            ordinalMap[StateKind.HOLDING - 1] = 6;
        } catch (NoSuchFieldError e) {
            // ignored
        }

        try {
            ordinalMap[StateKind.IDLE - 1] = 7;
        } catch (NoSuchFieldError e) {
            // ignored
        }
    }
}
