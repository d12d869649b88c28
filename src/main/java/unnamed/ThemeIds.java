/*
 * Index constants for light or dark and default or alternate choices, plus two two-element
 * attribute id arrays with one entry per index.
 */
package unnamed;

/**
 * Theme Resource Ids Holder
 */
public final class ThemeIds {

    public static final int LIGHT_INDEX = 0, DARK_INDEX = 1;

    public static final int DEFAULT_INDEX = 0, ALT_INDEX = 1;

    public static final int[] PRIMARY_ATTRS = {
            2130968743,
            2130968760
    };

    public static final int[] SECONDARY_ATTRS = {
            2130968741,
            2130968794
    };
}
