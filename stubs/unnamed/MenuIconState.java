/*
 * Small replacement for the material-menu library (not served by any registry), written from its
 * callers in this app: AbstractDrawerToggle and ArrowDrawable.
 */
package unnamed;

/**
 * The shapes the menu icon of {@link ArrowDrawable} can take.
 */
public enum MenuIconState {
    /** Three horizontal bars. */
    BURGER,
    /** A back arrow pointing left. */
    ARROW,
    /** A cross. */
    X,
    /** A check mark. */
    CHECK
}
