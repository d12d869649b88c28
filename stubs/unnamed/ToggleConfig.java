/*
 * Small replacement for the material-menu library (not served by any registry), written from its
 * callers in this app: AbstractDrawerToggle and ArrowDrawable.
 */
package unnamed;

/**
 * Stroke thickness of the bars that {@link ArrowDrawable} draws.
 */
public enum ToggleConfig {
    EXTRA_THIN(1),
    THIN(2),
    REGULAR(3);

    /** Bar thickness in dp. */
    final int widthDp;

    ToggleConfig(int widthDp) {
        this.widthDp = widthDp;
    }
}
