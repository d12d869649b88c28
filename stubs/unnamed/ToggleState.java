/*
 * Small replacement for the material-menu library (not served by any registry), written from its
 * callers in this app: AbstractDrawerToggle and ArrowDrawable.
 */
package unnamed;

/**
 * A transition of the menu icon between two shapes: {@link ArrowDrawable} morphs from the start
 * style to the end style as its progress runs from 0 to 1.
 */
public enum ToggleState {
    BURGER_ARROW(MenuIconState.BURGER, MenuIconState.ARROW),
    BURGER_X(MenuIconState.BURGER, MenuIconState.X),
    BURGER_CHECK(MenuIconState.BURGER, MenuIconState.CHECK),
    ARROW_X(MenuIconState.ARROW, MenuIconState.X),
    ARROW_CHECK(MenuIconState.ARROW, MenuIconState.CHECK),
    X_CHECK(MenuIconState.X, MenuIconState.CHECK);

    private final MenuIconState startStyle;
    private final MenuIconState endStyle;

    ToggleState(MenuIconState startStyle, MenuIconState endStyle) {
        this.startStyle = startStyle;
        this.endStyle = endStyle;
    }

    public MenuIconState getStartStyle() {
        return startStyle;
    }

    public MenuIconState getEndStyle() {
        return endStyle;
    }
}
