package unnamed;

/**
 * Declares eight int constants, 1 to 8. values() returns them in ascending order as a fresh copy,
 * so callers can't change the shared array.
 */
public final class TypeCodes {

    public static final int KIND_TWO = 2;
    public static final int KIND_EIGHT = 8;
    public static final int KIND_SIX = 6;
    public static final int KIND_SEVEN = 7;
    public static final int KIND_ONE = 1;
    public static final int KIND_FIVE = 5;
    public static final int KIND_THREE = 3;
    public static final int KIND_FOUR = 4;
    private static final int[] values = {KIND_ONE, KIND_TWO, KIND_THREE, KIND_FOUR,
            KIND_FIVE, KIND_SIX, KIND_SEVEN, KIND_EIGHT};

    public static int[] values() {
        // clone() gives each caller its own array.
        return values.clone();
    }

    protected TypeCodes() {
    }
}
