/*
 * Integer codes 1 to 5 for the list row types used by ListItem; getValues returns a fresh copy, so
 * callers cannot change the shared array.
 */
package unnamed;

public final class ViewModes {

    public static final int TEXT;
    public static final int EMPTY_TEXT;
    public static final int SEPARATOR;
    public static final int SWITCH;
    public static final int ACTION;
    private static final int[] VALUES;

    public static int[] getValues() {
        return ViewModes.VALUES.clone();
    }

    protected ViewModes() {
        super();
    }

    static {
        EMPTY_TEXT = 2;
        TEXT = 1;
        SEPARATOR = 5;
        SWITCH = 3;
        ACTION = 4;
        // Listed in numeric order, 1 through 5.
        VALUES = new int[]{ViewModes.TEXT, ViewModes.EMPTY_TEXT, ViewModes.SWITCH, ViewModes.ACTION, ViewModes.SEPARATOR};
    }
}
