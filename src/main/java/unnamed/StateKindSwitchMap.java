package unnamed;

/**
 * Maps each {@link StateKind} value (index = value - 1) to the case PaperToolbar draws it with:
 * 0 idle, 1 toggle slot resting rotated, 2 press slot resting on its active icon, 3 rotating in,
 * 4 rotating back, 5 cross-fading to the active icon, 6 cross-fading back.
 */
public final class StateKindSwitchMap {
    public static final int[] cases = new int[StateKind.values().length];

    static {
        cases[StateKind.IDLE - 1] = 0;
        cases[StateKind.SCROLLING - 1] = 3;
        cases[StateKind.FLINGING - 1] = 4;
        cases[StateKind.DRAGGING - 1] = 1;
        cases[StateKind.SETTLING - 1] = 5;
        cases[StateKind.HOLDING - 1] = 6;
        cases[StateKind.RELEASED - 1] = 2;
    }

    private StateKindSwitchMap() {
    }
}
