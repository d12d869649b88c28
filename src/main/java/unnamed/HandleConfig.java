/*
 * Holds one labelled handle setting as mutable fields for visibility, inversion, enabled state,
 * margin and size. The constructor stores each value a second time in a final initial field, so
 * the starting value stays available after the mutable one changes.
 */
package unnamed;

public final class HandleConfig {
    public final String label;
    public boolean visible;
    public boolean inverted;
    public boolean enabled;
    public int margin;
    public float size;

    public final boolean initialVisible;
    public final boolean initialInverted;
    final boolean initialEnabled;
    public final float initialSize;
    final int initialMargin;

    HandleConfig(String label, boolean visibility, float size, int margin, boolean enable, boolean flipped) {
        this.label = label;
        this.visible = visibility;
        this.initialVisible = visibility;
        this.size = size;
        this.initialSize = size;
        this.margin = margin;
        this.initialMargin = margin;
        this.enabled = enable;
        this.initialEnabled = enable;
        this.inverted = flipped;
        this.initialInverted = flipped;
    }
}
